/*
 * Bridges the client's sync-event listener interface to a static handler and holds no state of its
 * own.
 */
package com.galravan.photonim.imbase;

import com.galravan.photon.im.PhotonIMClient;

// Forwards sync events to IMReceiveHelper.
public final class SyncEventForwarder implements PhotonIMClient.PhotonIMSyncEventListener {
    @Override
    public final void onSyncEvent(int event) {
        IMReceiveHelper.handleSyncEvent(event);
    }
}
