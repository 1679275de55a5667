package com.galravan.photon.im;

/**
 * The IM client's entry point. Holds the listener types through which the app configures the SDK.
 */
public class PhotonIMClient {

    /**
     * What the app tells the SDK: its hosts, the connect and history hosts it wants used (empty
     * for none) and its version.
     */
    public interface PhotonIMCommonListener {
        DefaultDomain getDefaultDomain();

        String onConnectHost();

        String onAppVersion();

        String onHttpReqHost();
    }
}
