/*
 * Adapts the client's resend callback interface onto a static handler, passing all six arguments
 * through in the same order.
 */
package com.galravan.photonim.imbase;

import com.galravan.photon.im.PhotonIMClient;

// Forwards resend results to IMReceiveHelper.
public final class SentCallbackForwarder implements PhotonIMClient.PhotonIMReSendCallback {
    @Override
    public final void onSent(int status, String msgUid, long msgId, int msgType, String timestamp, String content) {
        IMReceiveHelper.handleResendResult(status, msgUid, msgId, msgType, timestamp, content);
    }
}
