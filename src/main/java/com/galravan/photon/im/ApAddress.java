package com.galravan.photon.im;

/**
 * One access point of the IM servers. toString gives "host:port", which the string constructor
 * reads back (ImPreferences stores the lists that way).
 */
public class ApAddress {
    public final String host;
    public final int port;

    public ApAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Reads "host:port"; the port is taken after the last colon.
     */
    public ApAddress(String address) {
        int colon = address.lastIndexOf(':');
        if (colon < 0) {
            throw new IllegalArgumentException("not host:port: " + address);
        }
        this.host = address.substring(0, colon);
        this.port = Integer.parseInt(address.substring(colon + 1));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ApAddress)) {
            return false;
        }
        ApAddress other = (ApAddress) o;
        return port == other.port && (host == null ? other.host == null : host.equals(other.host));
    }

    @Override
    public int hashCode() {
        return (host == null ? 0 : host.hashCode()) * 31 + port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
