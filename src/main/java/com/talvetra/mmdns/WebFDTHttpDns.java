/*
 * Resolves hostnames for OkHttp, using every address of the override string MockDns returns for a
 * host and otherwise the system resolver.
 */
package com.talvetra.mmdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class WebFDTHttpDns implements Dns {
  @Override
  public List<InetAddress> lookup(String hostname) throws UnknownHostException {
    String mockIp = MockDns.getIpByHost(hostname);
    if (mockIp != null) {
      return Arrays.asList(InetAddress.getAllByName(mockIp));
    }
    return Dns.SYSTEM.lookup(hostname);
  }
}
