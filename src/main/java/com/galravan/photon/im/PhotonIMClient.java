package com.galravan.photon.im;

/**
 * The IM client's entry point. Holds the listener and callback types through which the app
 * configures the SDK and hears back from it.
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

    /**
     * Told once the server has answered a sent message: its code (0 for success), message and
     * the server's timestamp.
     */
    public interface PhotonIMSendCallback {
        void onSent(int code, String msg, long timestamp);
    }

    /**
     * Told the result of a message sent again.
     */
    public interface PhotonIMReSendCallback {
        void onSent(int status, String msgUid, long msgId, int msgType, String timestamp, String content);
    }

    /**
     * Told each step of the message sync with the server, by event code.
     */
    public interface PhotonIMSyncEventListener {
        void onSyncEvent(int event);
    }
}
