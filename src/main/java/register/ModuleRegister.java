package register;

import app.audio.PlayerControl;
import rtc.RtcCore;

/**
 * The media modules of a session: reports its records' info, errors and record events, and
 * hands out the session's music player. The record passed is the one whose handle the event
 * carries, or null when none matches.
 */
public interface ModuleRegister {
    interface InfoCallback {
        void onInfo(int what, int extra, RtcCore record);
    }

    interface ErrorCallback {
        void onError(int what, int extra, RtcCore record);

        void onConnectError(int what, int extra, RtcCore record);
    }

    interface RecordCallback {
        void onRecordPrepared(RtcCore record);

        void onRecordStop(RtcCore record);
    }

    void setOnInfoListener(InfoCallback infoCallback);

    void setOnErrorListener(ErrorCallback errorCallback);

    void setRecordListener(RecordCallback recordCallback);

    PlayerControl getPlayer();
}
