// Stand-in for the media log SDK's domain analysis hook (the maker's media DNS, not in the first commit and
// served by no registry): asked for the address of a stream domain, and told when a request to it ends.
package com.talvetra.medialog.dns;

public interface DomainAnalysis {
    String getDomainAnalysis(String domain);

    void domainRequestFinish(String domain, String ip, int originType);
}
