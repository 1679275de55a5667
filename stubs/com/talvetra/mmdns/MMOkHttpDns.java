// Stand-in for the maker's HTTP-DNS SDK (not in the first commit, no registry serves it): an okhttp
// Dns that answers from the system resolver, so names resolve as on any device without that service.
package com.talvetra.mmdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class MMOkHttpDns implements Dns {
    public MMOkHttpDns() {
    }

    public MMOkHttpDns(String appId) {
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
