/*
 * Implements live domain analysis as a no-op: every domain lookup yields null, and request-finish
 * reports are discarded.
 */
package com.talvetra.momomediaext.adapter;

import com.talvetra.momomediaext.interfaces.IMMLiveDomainAnalysis;

public class MMLiveDomainAnalysis implements IMMLiveDomainAnalysis {
    @Override
    public String getDomainAnalysis(String domain) {
        return null;
    }

    @Override
    public void domainRequestFinish(String ip, String responseIp, int localDns) {

    }
}
