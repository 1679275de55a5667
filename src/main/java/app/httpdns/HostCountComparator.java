/*
 * Orders IP strings by their use count for one host, read from DnsResolverImpl.getCount on every
 * comparison, ascending, so sortedIps puts the least-used IPs first.
 */
package app.httpdns;

import java.util.Comparator;

public final class HostCountComparator implements Comparator {
    public final DnsResolverImpl outer;
    public final String host;

    public HostCountComparator(DnsResolverImpl resolver, String host) {
        this.outer = resolver;
        this.host = host;
    }

    @Override
    public final int compare(Object a, Object b) {
        String ip1 = (String) a;
        String ip2 = (String) b;
        String host = this.host;
        int count1 = this.outer.getCount(host, ip1);
        int count2 = this.outer.getCount(host, ip2);
        return count1 > count2 ? 1 : count1 < count2 ? -1 : 0;
    }
}
