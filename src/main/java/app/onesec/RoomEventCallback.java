/*
 * Receives room events from the adapter's dispatcher: entering, quitting, kick-out, errors,
 * warnings, remote events, volume reports and log text.
 */
package app.onesec;

import java.util.ArrayList;

import rtc.RemoteStreamStats;

public interface RoomEventCallback {

    /**
     * 错误
     */
    void onError(int errorCode, String errorInfo);
    /**
     * The dispatcher passes the kick-out timestamp in reason.
     */
    void onKickedOut(String roomId, long reason);
    void logMessage(String message);
    void onRoomEntered(int errCode, String roomId, String errMsg);
    void onRoomQuited(String roomId);
    void onWarning(int errCode, String message, long timestamp);
    void onRemoteEvent(int event, String message, long timestamp);
    void onUserVolumes(String result, ArrayList<RemoteStreamStats> volumes);

}
