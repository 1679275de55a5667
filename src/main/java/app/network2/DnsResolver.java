/*
 * Supplies host addresses to ApiClient's DNS-routed OkHttp client. For four fixed host names,
 * DNSManager, looked up with the shared static context, returns a replacement name, and
 * InetAddress then resolves that name. When DNSManager returns null for one of them, the requested
 * name itself is resolved.
 */
package app.network2;

import okhttp3.Dns;

import com.talvetra.mmdns.DNSManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

// Resolves the hosts known to DNSManager through it and all other hosts through the system resolver.
public final class DnsResolver implements Dns {
    /**
     * Static, so each new DnsResolver replaces the value that every existing resolver passes to
     * DNSManager.
     */
    public static String context;

    public DnsResolver(String appName) {
        context = appName;
    }

    @Override
    public final List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String firstHost = androidx.media.b.z(new byte[]{});
        String secondHost = androidx.media.b.z(new byte[]{});
        String thirdHost = androidx.media.b.z(new byte[]{});
        String fourthHost = androidx.media.b.z(new byte[]{});
        if (firstHost.equals(hostname)) {
            // The replacement still goes through InetAddress, whose UnknownHostException reaches
            // the caller with no fallback to the original name.
            String usableHost = DNSManager.getInstance(context).getUsableHost(firstHost);
            if (usableHost != null) {
                return Arrays.asList(InetAddress.getAllByName(usableHost));
            }
        }
        if (secondHost.equals(hostname)) {
            String usableHost = DNSManager.getInstance(context).getUsableHost(secondHost);
            if (usableHost != null) {
                return Arrays.asList(InetAddress.getAllByName(usableHost));
            }
        }
        if (thirdHost.equals(hostname)) {
            String usableHost = DNSManager.getInstance(context).getUsableHost(thirdHost);
            if (usableHost != null) {
                return Arrays.asList(InetAddress.getAllByName(usableHost));
            }
        }
        if (fourthHost.equals(hostname)) {
            String usableHost = DNSManager.getInstance(context).getUsableHost(fourthHost);
            if (usableHost != null) {
                return Arrays.asList(InetAddress.getAllByName(usableHost));
            }
        }
        if (hostname != null) {
            try {
                return Arrays.asList(InetAddress.getAllByName(hostname));
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of ".concat(hostname));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
        throw new UnknownHostException("hostname == null");
    }
}
