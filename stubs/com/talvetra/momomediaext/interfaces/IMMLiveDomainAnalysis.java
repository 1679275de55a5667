// Stand-in for the live media SDK's domain resolution hook (the maker's SDK, not in the first
// commit): the SDK asks it for an address of a domain and reports how a request went.
package com.talvetra.momomediaext.interfaces;

public interface IMMLiveDomainAnalysis {
    String getDomainAnalysis(String domain);

    void domainRequestFinish(String ip, String responseIp, int localDns);
}
