// Stand-in for the maker's HTTP-DNS SDK (not in the first commit, no registry serves it): its table of
// mocked hosts, which answers a host with a fixed address instead of resolving it. The table is a
// setting: the system property "mmdns.mock.<host>" holds the address of that host (for example
// 127.0.0.1 to point a host at this machine); a host without one is not mocked (null).
package com.talvetra.mmdns;

public final class MockDns {
    private MockDns() {
    }

    public static String getIpByHost(String host) {
        return host == null ? null : System.getProperty("mmdns.mock." + host);
    }
}
