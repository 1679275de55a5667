/*
 * Resolves hostnames for OkHttp through an HTTP DNS service keyed by the access key, and falls
 * back to the system resolver when that service returns no addresses.
 */
package com.galravan.photon.im.net;

import okhttp3.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Dns 解析接口实现
 *
 */
public final class DnsResolver implements Dns {
    public DnsResolver(String accessKey) {
        this.configKey = accessKey;
    }

    private String configKey;

    /**
     * Each address string from the HTTP DNS answer is passed to getAllByName, which parses IP
     * literals without another lookup, and all results are concatenated in order.
     */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<String> addresses = app.httpdns.DnsManager.getInstance(configKey).lookupHost(hostname);

        Objects.toString(addresses);

        if (addresses != null && addresses.size() > 0) {
            ArrayList<InetAddress> result = new ArrayList<>();
            for (String address : addresses) {
                List<InetAddress> all = Arrays.asList(InetAddress.getAllByName(address));
                result.addAll(all);
            }
            return result;
        } else {
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            } else {
                // A NullPointerException from the platform resolver is rethrown as
                // UnknownHostException with the original as cause, matching the exception type
                // OkHttp's Dns interface declares.
                try {
                    return Arrays.asList(InetAddress.getAllByName(hostname));
                } catch (NullPointerException e) {
                    UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                    unknownHostException.initCause(e);
                    throw unknownHostException;
                }
            }
        }
    }
}
