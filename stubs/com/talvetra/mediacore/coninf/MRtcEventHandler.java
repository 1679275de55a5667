// Stand-in for the media SDK's RTC event callback (served by no registry): the events the app's
// live and voice-room code handles.
package com.talvetra.mediacore.coninf;

public interface MRtcEventHandler {
    void onWarning(int warn);

    void onError(int err);

    void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, long uid, int elapsed);

    void onJoinChannelfail(String channel, long uid, int elapsed);

    void onUserOffline(long uid, int reason);

    void onConnectionLost();

    void onUserMuteVideo(int uid, boolean muted);

    void onUserMuteAudio(int uid, boolean muted);

    void onAudioMixingFinished();
}
