// Plain stand-in for the live-streaming SDK's engine (the SDK is not served by any registry; there
// is no RTC server here). It keeps the state the app sets, takes the camera preview surface without
// rendering into it, and reports the local join and leave of a room to the pusher listener, so a
// room can be entered and left; no audio or video is sent or received.
package com.talvetra.momomediaext;

import android.content.Context;
import android.view.SurfaceView;

import com.talvetra.momomediaext.interfaces.IMMLiveEnginePusherListener;
import com.talvetra.momomediaext.utils.MMLiveMediaConfig;
import com.talvetra.momomediaext.utils.MMLiveRoomParams;
import com.talvetra.momomediaext.utils.MMLiveUserConfig;

public class MMLiveEngine {
    public enum MMLiveEngineType {
        LIVE_ENGINE_TYPE_PUSH,
        LIVE_ENGINE_TYPE_PLAY
    }

    private final Context context;
    private final MMLiveEngineType type;
    private MMLiveUserConfig userConfig;
    private IMMLiveEnginePusherListener pusherListener;
    private Object audioRecordCallback;
    private MMLiveMediaConfig mediaConfig;
    private MMLiveRoomParams roomParams;
    private MMLiveRoomParams.MMLiveClientRole clientRole = MMLiveRoomParams.MMLiveClientRole.MMLiveRTCClientRoleAudience;
    private SurfaceView previewView;
    private boolean released;
    private boolean inRoom;
    private boolean enableVideo;
    private boolean localVideoMute;
    private boolean localAudioMute;
    private boolean allRemoteAudioMute;
    private boolean allRemoteVideoMute;
    private String cvLicense;
    private String channelKey;
    private int volumeIntervalMs;
    private int volumeSmooth;
    private float recordVolume = 1f;
    private MomoMediaConstants.BEAUTY_TYPE beautyType;
    private int cameraFps;
    private int cameraWidth;
    private int cameraHeight;
    private int previewWidth;
    private int previewHeight;
    private int cameraType;
    private float smoothSkinLevel;
    private float whitenSkinLevel;

    public MMLiveEngine(MMLiveUserConfig config, MMLiveEngineType type, Context context) {
        this.userConfig = config;
        this.type = type;
        this.context = context;
    }

    public void setUserConfig(MMLiveUserConfig config) {
        this.userConfig = config;
    }

    public MMLiveUserConfig getUserConfig() {
        return userConfig;
    }

    public void setPusherListener(IMMLiveEnginePusherListener listener) {
        this.pusherListener = listener;
    }

    public void setAudioRecordDateCallback(Object callback) {
        this.audioRecordCallback = callback;
    }

    public void initCvConfig(String license) {
        this.cvLicense = license;
    }

    public void setEnableVideo(boolean enable) {
        this.enableVideo = enable;
    }

    public void setLocalVideoMute(boolean mute) {
        this.localVideoMute = mute;
    }

    public boolean isLocalVideoMute() {
        return localVideoMute;
    }

    public void setLocalAudioMute(boolean mute) {
        this.localAudioMute = mute;
    }

    public boolean isLocalAudioMute() {
        return localAudioMute;
    }

    public void setAllRemoteAudioMute(boolean mute) {
        this.allRemoteAudioMute = mute;
    }

    public void setAllRemoteVideoMute(boolean mute) {
        this.allRemoteVideoMute = mute;
    }

    public void enableAudioVolumeIndication(int intervalMs, int smooth) {
        this.volumeIntervalMs = intervalMs;
        this.volumeSmooth = smooth;
    }

    public void setRecordVolume(float volume) {
        this.recordVolume = volume;
    }

    public void setClientRole(MMLiveRoomParams.MMLiveClientRole role) {
        this.clientRole = role;
    }

    public MMLiveRoomParams.MMLiveClientRole getClientRole() {
        return clientRole;
    }

    public void updateChannelKey(String key) {
        this.channelKey = key;
        if (roomParams != null) {
            roomParams.channelKey = key;
        }
    }

    /**
     * Enters the room the params name and reports the local join; the listener hears of it at
     * once, as there is no server to wait for.
     */
    public void enterRoom(MMLiveMediaConfig mediaConfig, MMLiveRoomParams params, Object extra, boolean reconnect) {
        if (released || params == null) {
            return;
        }
        this.mediaConfig = mediaConfig;
        this.roomParams = params;
        this.channelKey = params.channelKey;
        if (params.role != null) {
            this.clientRole = params.role;
        }
        inRoom = true;
        if (pusherListener != null) {
            pusherListener.onLocalJoinChannel(params.channel, localUid(), params.linkType);
        }
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void leaveRoom() {
        if (!inRoom) {
            return;
        }
        inRoom = false;
        MMLiveRoomParams.MMLivePushType pushType = roomParams != null ? roomParams.linkType : MMLiveRoomParams.MMLivePushType.MMLiveTypeConfNONE;
        if (pusherListener != null) {
            pusherListener.onLocalLeaveChannel(localUid(), 0, pushType);
        }
    }

    public void setBeautyType(MomoMediaConstants.BEAUTY_TYPE type) {
        this.beautyType = type;
    }

    public void setCameraFps(int fps) {
        this.cameraFps = fps;
    }

    public void setCameraSize(int width, int height) {
        this.cameraWidth = width;
        this.cameraHeight = height;
    }

    /** The encode resolution; kept only, as nothing is encoded here. */
    public void setPreviewSize(int width, int height) {
        this.previewWidth = width;
        this.previewHeight = height;
    }

    /** Takes the preview surface; nothing is drawn into it. */
    public void startPreview(int cameraType, SurfaceView view) {
        this.cameraType = cameraType;
        this.previewView = view;
    }

    /** Flips between the front (0) and back (1) camera. */
    public void switchCamera() {
        this.cameraType = cameraType == 0 ? 1 : 0;
    }

    public void stopPreview() {
        this.previewView = null;
    }

    public SurfaceView getPreviewView() {
        return previewView;
    }

    public void setSmoothSkinLevel(float level) {
        this.smoothSkinLevel = level;
    }

    public void setWhitenSkinLevel(float level) {
        this.whitenSkinLevel = level;
    }

    public void release() {
        leaveRoom();
        previewView = null;
        pusherListener = null;
        released = true;
    }

    private long localUid() {
        String id = roomParams != null && roomParams.userId != null ? roomParams.userId : (userConfig != null ? userConfig.userid : null);
        if (id == null) {
            return 0L;
        }
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return id.hashCode() & 0xffffffffL;
        }
    }
}
