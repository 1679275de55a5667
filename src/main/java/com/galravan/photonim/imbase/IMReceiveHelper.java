package com.galravan.photonim.imbase;

import android.text.TextUtils;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.messagebody.PhotonIMCustomBody;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the IM SDK's room channel (no IM server here): keeps the rooms this client has
 * joined and acknowledges joins and channel messages through the send callback, code 0 on
 * success. A join without a room id or a message without a receiver is refused.
 */
public class IMReceiveHelper {

    /** The code a refused request reports. */
    public static final int CODE_FAILED = -1;

    private static volatile IMReceiveHelper instance;

    private final Set<String> joinedRooms = Collections.synchronizedSet(new HashSet<>());

    public static IMReceiveHelper getInstance() {
        if (instance == null) {
            synchronized (IMReceiveHelper.class) {
                if (instance == null) {
                    instance = new IMReceiveHelper();
                }
            }
        }
        return instance;
    }

    public void joinRoom(String roomId, PhotonIMClient.PhotonIMSendCallback callback) {
        if (TextUtils.isEmpty(roomId)) {
            notify(callback, CODE_FAILED, "room id is empty");
            return;
        }
        joinedRooms.add(roomId);
        notify(callback, 0, "");
    }

    public void quitRoom(String roomId) {
        if (roomId != null) {
            joinedRooms.remove(roomId);
        }
    }

    public boolean isInRoom(String roomId) {
        return roomId != null && joinedRooms.contains(roomId);
    }

    public void sendChannelMessage(String from, String to, PhotonIMCustomBody body, PhotonIMClient.PhotonIMSendCallback callback) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to) || body == null) {
            notify(callback, CODE_FAILED, "no sender, receiver or body");
            return;
        }
        notify(callback, 0, "");
    }

    private static void notify(PhotonIMClient.PhotonIMSendCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onSent(code, msg, System.currentTimeMillis());
        }
    }
}
