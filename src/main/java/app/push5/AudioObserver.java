/*
 * Abstract base for the media engine's RTC event handler in which every shown callback has an
 * empty body, so a subclass overrides only the events it needs. It also declares extra hooks
 * without @Override: video size, local and remote video state, connection state, kick-out and room
 * video quality. These are plain methods of this class, and nothing here calls them.
 */
package app.push5;

import com.talvetra.mediacore.coninf.MRtcEventHandler;

import video.VideoStream;

public abstract class AudioObserver implements MRtcEventHandler {

    @Override
    public void onWarning(int warn) {

    }

    @Override
    public void onError(int err) {

    }

    @Override
    public void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed) {

    }

    /**
     * 视频流大小改变时回调
     */
    public void onVideoSizeChanged(VideoStream videoStream, int width, int height, int rotation, int cameraId) {

    }

    /**
     * Local counterpart of the video-size hook. The body is empty, so any reaction to a local
     * video state change or error code belongs in a subclass.
     */
    public void onLocalVideoStateChanged(VideoStream videoStream, int state, int errorCode) {

    }

    /***
     * 远端视频状态改变时回调
     */
    public void onRemoteVideoStateChanged(int uid, int slot, int size, int status) {

    }

    /***
     * 当连接状态改变时回调。
     */
    public void onConnectionStateChanged(int prevState, int currState) {

    }

    @Override
    public void onJoinChannelSuccess(String channel, long uid, int elapsed) {

    }

    @Override
    public void onUserOffline(long uid, int reason) {

    }

    @Override
    public void onConnectionLost() {

    }

    /***
     * 被踢出时回调
     */
    public void onKickOut(String channel, long uid) {

    }

    public void onRoomVideoQosChanged(String channel, int qos, int duration) {

    }

    @Override
    public void onJoinChannelfail(String s, long l, int i) {

    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {

    }

    @Override
    public void onAudioMixingFinished() {

    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
    }
}
