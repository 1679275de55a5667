/*
 * Extends the audio surface of RtcCore with video capture and preview, camera and image settings,
 * token handling, data sending, logging, and registration of event, channel, pusher and SEI
 * handlers. Many setters and queries return an int whose meaning is left to implementers, and the
 * interface itself fixes no call order.
 */
package rtc;

import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;

import callbacks.AudioEventListener;
import app.push5.AudioObserver;

/**
 * Implementers inherit every RtcCore and MusicPlayer member as well, so one object carries both
 * the audio and the video side.
 */
public interface RtcEngine2 extends RtcCore {
    int setProfile(int profile);

    int setResolution(int width, int height, int fps);

    /**
     * Takes one size argument beside the origin, unlike setResolution, which takes both width and
     * height.
     */
    int setCropRegion(int x, int y, int width);

    int setZoomLevel(int level);

    int setMuteState(boolean muted, boolean direct);

    int getStreamState(int streamId);

    int getCaptureBitrate();

    int queryAudioState(int state);

    int sendData(int type, byte[] data);

    int selectAudioTrack(int track);

    int getPreviewState();

    int getCameraId();

    int setNoiseSuppression(boolean enabled);

    int getAudioVolume();

    int getNetworkStatus();

    int enableAudio(boolean enabled);

    /**
     * The token and the handler for its coming expiry are set through separate calls.
     */
    void setToken(String token);

    void setTokenExpireHandler(MRtcTokenWillExpireHander handler);

    /**
     * Pairs a track id with a 64-bit config value whose layout is not fixed here.
     */
    void configureTrack(int trackId, long config);

    void setAudioEventListener(AudioEventListener listener);

    void setLogLevel(int level);

    void setLogPath(String path);

    void startPreview();

    void stopPreview();

    void setSeiHandler(MRtcReceiveSeiHandler handler);

    void setFps(int fps);

    void setBitrateMode(int mode);

    void setAgcEnabled(boolean enabled);

    void setAutoFocus(boolean enabled);

    void setBeautyLevel(int level);

    void setPreviewMirror(boolean mirror);

    void setTimestampOffset(long offset);

    void setCaptureSource(AudioObserver observer);

    void enableVideo(boolean enabled);

    int setExposure(int value);

    void setVideoSize(int width, int height);

    void setPusherHandler(MRtcPusherHandler handler);

    void switchCamera();

    void setEventHandler(MRtcEventHandler handler);

    void setChannelHandler(MRtcChannelHandler handler);

    void initialize();

    void setMuteLocal(boolean muted);

    void setCustomInfo(String info);
}
