/*
 * Resolves host names for OkHttp. A host equal to one of four strings returned by
 * MediaUtils.runCodedCommand is first passed to DNSManager, keyed by the static appId, to get a
 * usable host name, and that name is then resolved with InetAddress. Any other host, or one for
 * which DNSManager returns null, goes to the system resolver. appId is static, so each new
 * instance replaces the value for every instance.
 */
package net.zalrorix;

import app.device.MediaUtils;

import okhttp3.Dns;

import com.talvetra.mmdns.DNSManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class DnsResolver implements Dns {

    public static String appId;

    public DnsResolver(String appId) {
        DnsResolver.appId = appId;
    }

    @Override
    public final List<InetAddress> lookup(String host) throws UnknownHostException {

        // The four strings are fetched again on every lookup call, before any comparison is made.
        String firstHost = MediaUtils.runCodedCommand(new byte[]{});
        String secondHost = MediaUtils.runCodedCommand(new byte[]{});
        String thirdHost = MediaUtils.runCodedCommand(new byte[]{});
        String fourthHost = MediaUtils.runCodedCommand(new byte[]{});
        // If getUsableHost returns null, control falls through to the remaining checks and then to
        // the system lookup, so a failed managed lookup never ends the method by itself.
        if (firstHost.equals(host)) {
            String hostName = DNSManager.getInstance(DnsResolver.appId).getUsableHost(firstHost);
            if (hostName != null)
                return Arrays.asList(InetAddress.getAllByName(hostName));
        }
        if (secondHost.equals(host)) {
            String hostName = DNSManager.getInstance(DnsResolver.appId).getUsableHost(secondHost);
            if (hostName != null)
                return Arrays.asList(InetAddress.getAllByName(hostName));
        }
        if (thirdHost.equals(host)) {
            String hostName = DNSManager.getInstance(DnsResolver.appId).getUsableHost(thirdHost);
            if (hostName != null)
                return Arrays.asList(InetAddress.getAllByName(hostName));
        }
        if (fourthHost.equals(host)) {
            String hostName = DNSManager.getInstance(DnsResolver.appId).getUsableHost(fourthHost);
            if (hostName != null)
                return Arrays.asList(InetAddress.getAllByName(hostName));
        }
        //通过mmdns解析，如若解析失败或者host不是上述域名，就通过系统的DNS解析
        if (host == null) {
            // A null host can reach this point because equals above is called on the fetched
            // strings, and equals(null) is false.
            throw new UnknownHostException("hostname == null");
        }
        try {
            return Arrays.asList(InetAddress.getAllByName(host));
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour for dns lookup of " + host);
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

}
