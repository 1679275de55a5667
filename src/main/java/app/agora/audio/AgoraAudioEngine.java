/*
 * Connects an audio/video engine base class to an Agora RtcEngine, which is held inside an
 * RtcEngineController created by each constructor. Most overrides follow one pattern: check the
 * controller, often log the call through its reporter, record the value on the controller or its
 * mediaStats, then forward to the RtcEngine if one exists. When something is missing they return a
 * fallback, usually -1. Listeners, handlers, volume, gain and a pending track index are also kept
 * on this object, because startRecord copies them onto the controller before installing it as the
 * recorder and starting capture on the music player. stopRecord detaches the controller and
 * restarts player capture with the preview settings.
 */
package app.agora.audio;

import android.content.Context;

import app.audio2.AudioRecordController;

import collections.LongKeyMap;

import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;

import app.push5.AudioObserver;
import app.push5.RtcEngineController;

import events.AudioEventListener;

import io.agora.rtc2.Constants;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.live.LiveTranscoding;
import io.agora.rtc2.video.AgoraImage;
import io.agora.rtc2.video.ChannelMediaInfo;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayList;

import options.AudioOptions;

import gpu.pipeline.PipelineManager;

import app.audio.SurroundMusicPlayer;

import audio2.AudioRecorderImpl;

import rtc.RtcEngine2;

import source.AudioSource;

import app.telemetry.SdkConfig;

public final class AgoraAudioEngine extends AudioEngineBase implements RtcEngine2 {
    /**
     * Built in both constructors and also stored as the base class's cameraControl, so base-class
     * code reaches this same controller.
     */
    public final RtcEngineController engineController;
    /**
     * Kept here as well as on the controller so that startRecord can copy it onto the controller
     * again.
     */
    public AudioEventListener eventListener;
    /**
     * Kept here for the same reason as eventListener: startRecord copies it back onto the
     * controller.
     */
    public MRtcEventHandler eventHandler;
    /**
     * Sentinel returned when no engine is available, and used to mark pendingTrack and the
     * controller's defaultTrack as unset.
     */
    public final int unsetValue = -1;
    /**
     * Written only by setExposure. It is copied into the controller's trackIndex in startRecord,
     * but only when it is no longer -1.
     */
    public int pendingTrack = -1;
    /**
     * Written by setRecordVolume and copied into mediaStats.volume at startRecord. It starts at 2
     * until a caller sets it.
     */
    public int audioProfile = 2;

    /**
     * The stored processor must really be a PipelineManager, because the constructor casts it to
     * reach the render thread. Any other implementation throws ClassCastException here.
     */
    public AgoraAudioEngine(Context context, AudioRecorderImpl processor, AudioSource sink, AudioOptions options, SurroundMusicPlayer flv, String token) {
        super(context, processor, sink, options, flv);
        new LongKeyMap<>();
        // The controller receives the render thread and that thread's endpoint, together with the
        // options and the token passed in.
        engineController = new RtcEngineController(getContext(), ((PipelineManager) super.processor).renderThread.endpoint, ((PipelineManager) super.processor).renderThread, options, token);
        cameraControl = engineController;
    }

    /**
     * Same wiring as the constructor above, but no token is handed to the controller.
     */
    public AgoraAudioEngine(Context context, AudioRecorderImpl processor, AudioSource sink, AudioOptions options, SurroundMusicPlayer flv) {
        super(context, processor, sink, options, flv);
        new LongKeyMap<>();
        engineController = new RtcEngineController(getContext(), ((PipelineManager) super.processor).renderThread.endpoint, ((PipelineManager) super.processor).renderThread, options);
        cameraControl = engineController;
    }

    @Override
    public final void setVolumeLevel(int i) {
        RtcEngineController rtcEngineController = engineController;
        if (rtcEngineController != null) {
            RtcEngine rtcEngine = rtcEngineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.adjustAudioMixingVolume(i);
            }
        }
    }

    @Override
    public final long getPosition() {
        long currentPosition = 0L;
        RtcEngineController rtcEngineController = engineController;
        if (rtcEngineController == null) {
            return currentPosition;
        }
        RtcEngine rtcEngine = rtcEngineController.rtcEngine;
        if (rtcEngine == null) {
            return currentPosition;
        }
        return rtcEngine.getAudioMixingCurrentPosition();
    }

    @Override
    public final void setSpeakerOn(boolean speakerOn) {
        super.setSpeakerOn(speakerOn);
        if (engineController != null) {
            if (speakerOn) {
                engineController.applyVolume(0);
            } else {
                engineController.applyVolume(1);
                engineController.localAudioMuted = false;
                RtcEngine rtcEngine = engineController.rtcEngine;
                if (rtcEngine != null) {
                    rtcEngine.muteLocalAudioStream(false);
                }
            }
        }
    }

    @Override
    public final void setPreviewMirror(boolean muted) {
        if (engineController != null) {
            engineController.localAudioMuted = muted;
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.muteLocalAudioStream(muted);
            }
        }
    }

    @Override
    public final void setAudioGain(int audioGain) {
        super.setAudioGain(audioGain);
        super.audioGain = audioGain;
        if (engineController != null) {
            engineController.mediaStats.gain = audioGain;
        }
    }

    @Override
    public final AudioRecordController getAudioDevice() {
        return engineController;
    }

    @Override
    public final int getAudioVolume() {
        int i = -1;
        RtcEngineController rtcEngineController = engineController;
        if (rtcEngineController != null) {
            rtcEngineController.reporter.log("stopScreenCapture");
            RtcEngine rtcEngine = rtcEngineController.rtcEngine;
            if (rtcEngine != null) {
                i = rtcEngine.stopScreenCapture();
            }
        }
        return i;
    }

    @Override
    public final void setAudioMode(int mode) {
        if (engineController != null) {
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.adjustPlaybackSignalVolume(mode);
            }
        }
    }

    @Override
    public final void setCaptureSource(AudioObserver source) {
        if (engineController != null) {
            engineController.audioObserver = source;
        }
    }

    @Override
    public final void setLoopback(boolean state) {
        RtcEngineController rtcEngineController = engineController;
        if (rtcEngineController != null) {
            RtcEngine rtcEngine = rtcEngineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.muteAllRemoteAudioStreams(state);
            }
        }
    }

    @Override
    public final void setMicEnabled(boolean enabled) {
        if (engineController != null) {
            engineController.videoMuted = enabled;
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.muteLocalVideoStream(enabled);
            }
        }
    }

    @Override
    public final void setLogPath(String path) {
        if (engineController != null) {
            engineController.token = path;
        }
    }

    @Override
    public final void setAudioProcessing(boolean state) {
        RtcEngineController rtcEngineController = engineController;
        if (rtcEngineController != null) {
            RtcEngine rtcEngine = rtcEngineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.muteAllRemoteVideoStreams(state);
            }
        }
    }

    @Override
    public final void setFps(int role) {
        if (engineController != null) {
            engineController.reporter.log("setRole", role);
            engineController.role = role;
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.setClientRole(role);
            }
        }
    }

    @Override
    public final void setEventHandler(MRtcEventHandler handler) {
        eventHandler = handler;
        if (engineController != null) {
            engineController.eventHandler = handler;
        }
    }

    @Override
    public final void setAudioHandler(MRtcAudioHandler handler, int iMRtcEngineEventHandlerLock, int path) {
        super.setAudioHandler(handler, iMRtcEngineEventHandlerLock, path);
        if (engineController != null) {
            engineController.audioHandler = handler;
        }
    }

    @Override
    public final void setSeiHandler(MRtcReceiveSeiHandler handler) {
        if (engineController != null) {
            engineController.seiHandler = handler;
        }
    }

    @Override
    public final void setPusherHandler(MRtcPusherHandler p) {
        if (engineController != null) {
            engineController.pusherHandler = p;
        }
    }

    @Override
    public final int queryAudioState(int state) {
        int i = -1;
        if (engineController != null) {
            engineController.reporter.log("setAudioMixingDualMonoMode:" + state);
            Constants.AudioMixingDualMonoMode mode = Constants.AudioMixingDualMonoMode.values()[state];
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                i = rtcEngine.setAudioMixingDualMonoMode(mode);
            }
        }
        return i;
    }

    @Override
    public final void setChannelHandler(MRtcChannelHandler handler) {
        if (engineController != null) {
            engineController.channelHandler = handler;
        }
    }

    @Override
    public final int getPreviewState() {
        int i = unsetValue;
        if (engineController != null) {
            engineController.reporter.log("getAudioTrackCount");
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                i = rtcEngine.getAudioTrackCount();
            }
        }
        return i;
    }

    @Override
    public final void setToken(String s) {
        if (engineController != null) {
            engineController.token = s;
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.renewToken(s);
            }
        }
    }

    @Override
    public final int getStreamState(int role) {
        if (engineController != null) {
            engineController.reporter.log("changeRole", role);
            int result = 0;
            // Must be computed before the next line overwrites the stored role, or every call
            // would look unchanged.
            boolean roleChanged = role != engineController.role;
            engineController.role = role;
            // Broadcaster preparation and the role switch run under the same lock, so other
            // holders of roleLock never see one without the other.
            synchronized (engineController.roleLock) {
                if (1 == role) {
                    engineController.prepareBroadcaster();
                }
                RtcEngine rtcEngine = engineController.rtcEngine;
                if (rtcEngine != null) {
                    result = rtcEngine.setClientRole(role);
                }
            }
            // This chained assignment widens the int role into the long statistics field and keeps
            // a copy for the comparison below.
            long currentRole = engineController.mediaStats.role = engineController.role;
            if (roleChanged) {
                // Role 2 is handled as the audience. Any other value takes the broadcaster branch.
                if (currentRole == 2L) {
                    engineController.onAudienceRole();
                    engineController.mediaStats.providerName = "AgoraAudience";
                } else {
                    engineController.onBroadcasterRole();
                    engineController.mediaStats.providerName = "M".equals(engineController.getLinkRole()) ? "AgoraMaster" : "AgoraSlaver";
                }
                engineController.mediaStats.roleStartTime = System.currentTimeMillis();
                engineController.mediaStats.statsStartTime = System.currentTimeMillis();
            }
            return result;
        }
        return unsetValue;
    }

    @Override
    public final void setTokenExpireHandler(MRtcTokenWillExpireHander handler) {
        if (engineController != null) {
            engineController.tokenExpireHandler = handler;
        }
    }

    @Override
    public final int setMuteState(boolean muted, boolean loopback) {
        int i = -1;
        if (engineController != null) {
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                i = rtcEngine.createDataStream(muted, loopback);
            }
        }
        return i;
    }

    @Override
    public final int sendData(int streamId, byte[] data) {
        int i = 0;
        if (engineController != null) {
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                i = rtcEngine.sendStreamMessage(streamId, data);
            }
        }
        return i;
    }

    @Override
    public final int setZoomLevel(int audioEffect) {
        int i = unsetValue;
        if (engineController != null) {
            engineController.reporter.log("setAudioEffectPreset:" + audioEffect);
            RtcEngine rtcEngine = engineController.rtcEngine;
            return rtcEngine != null ? rtcEngine.setAudioEffectPreset(audioEffect) : i;
        }
        return i;
    }

    @Override
    public final int enableAudio(boolean enabled) {
        int i = unsetValue;
        if (engineController != null) {
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                return rtcEngine.setEnableSpeakerphone(enabled);
            }
        }
        return i;
    }

    @Override
    public final int setBitrateMode(int mode) {
        int i = unsetValue;
        if (engineController != null) {
            engineController.reporter.log("setVoiceBeautifierPreset", mode);
            RtcEngine rtcEngine = engineController.rtcEngine;
            return rtcEngine != null ? rtcEngine.setVoiceBeautifierPreset(mode) : i;
        }
        return i;
    }

    @Override
    public final int setResolution(int type, int param1, int param2) {
        int i = unsetValue;
        if (engineController != null) {
            engineController.reporter.log("setAudioEffectParameters", type, param1, param2);
            RtcEngine rtcEngine = engineController.rtcEngine;
            return rtcEngine != null ? rtcEngine.setAudioEffectParameters(type, param1, param2) : i;
        }
        return i;
    }

    @Override
    public final int setCropRegion(int preset, int param1, int param2) {
        int i = unsetValue;
        if (engineController != null) {
            engineController.reporter.log("setVoiceBeautifierParameters", preset, param1, param2);
            RtcEngine rtcEngine = engineController.rtcEngine;
            return rtcEngine != null ? rtcEngine.setVoiceBeautifierParameters(preset, param1, param2) : i;
        }
        return i;
    }

    @Override
    public final int selectAudioTrack(int profileIndex) {
        int i = unsetValue;
        if (engineController != null) {
            engineController.reporter.log("selectAudioTrack:" + profileIndex);
            RtcEngine rtcEngine = engineController.rtcEngine;
            return rtcEngine != null ? rtcEngine.selectAudioTrack(profileIndex) : i;
        }
        return i;
    }

    @Override
    public final int setProfile(int profile) {
        int i = unsetValue;
        if (engineController != null) {
            engineController.reporter.log("setVoiceConversionPreset", profile);
            RtcEngine rtcEngine = engineController.rtcEngine;
            return rtcEngine != null ? rtcEngine.setVoiceConversionPreset(profile) : i;
        }
        return i;
    }

    @Override
    public final boolean open(String path) {
        boolean z = false;
        if (engineController != null) {
            z = true;
            engineController.reporter.log("startSurroundMusic:" + path);
            // Mixing is started only once until it is stopped again
            if (!engineController.surroundMusicStarted) {
                RtcEngine rtcEngine = engineController.rtcEngine;
                if (rtcEngine != null) {
                    rtcEngine.startAudioMixing(path, false, 1, 0);
                    // The flag is set only after the engine accepted the call, so a call made
                    // before the engine exists can still start mixing later.
                    engineController.surroundMusicStarted = true;
                }
            }
        }
        return z;
    }

    @Override
    public final void setRecordTime(long uid, boolean mute) {
        RtcEngineController rtcEngineController = engineController;
        if (rtcEngineController != null) {
            RtcEngine rtcEngine = rtcEngineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.muteRemoteAudioStream((int) uid, mute);
            }
        }
    }

    @Override
    public final void setRecordVolume(int record) {
        audioProfile = record;
        if (engineController != null) {
            engineController.mediaStats.volume = record;
        }
    }

    @Override
    public final int setNoiseSuppression(boolean noiseSuppression) {
        if (engineController != null) {
            engineController.reporter.log("enableInEarMonitoring:" + noiseSuppression);
            RtcEngine rtcEngine = engineController.rtcEngine;
            return rtcEngine != null ? rtcEngine.enableInEarMonitoring(noiseSuppression) : -1;
        }
        return 0;
    }

    @Override
    public final void setLogLevel(int iMediaErrorConnectionFailedReload) {
        if (engineController != null && iMediaErrorConnectionFailedReload >= 1000) {
            int bitrate = iMediaErrorConnectionFailedReload / 1000;
            VideoEncoderConfiguration encoderConfiguration = new VideoEncoderConfiguration();
            encoderConfiguration.bitrate = bitrate;
            if (engineController.reporter != null) {
                engineController.reporter.log(new StringBuilder().append("changeVBitrate:").append(bitrate).append(",width:").append(engineController.renderConfig.width).append(", height:").append(engineController.renderConfig.height).toString());
            }
            // The dimensions are taken from the controller's render config, so a bitrate change
            // keeps the current width and height.
            VideoEncoderConfiguration.VideoDimensions videoDimensions = new VideoEncoderConfiguration.VideoDimensions(engineController.renderConfig.width, engineController.renderConfig.height);
            encoderConfiguration.dimensions = videoDimensions;
            if (engineController.rtcEngine != null) {
                engineController.rtcEngine.setVideoEncoderConfiguration(encoderConfiguration);
            }
        }
    }

    @Override
    public final void setEventListener(AudioEventListener audioEventListener) {
        eventListener = audioEventListener;
        if (engineController != null) {
            engineController.eventListener = audioEventListener;
        }
    }

    @Override
    public final void setCustomInfo(String url) {
        if (engineController != null) {
            // The transcoding object is created once and reused by later calls.
            if (engineController.transcoding == null) {
                engineController.transcoding = new LiveTranscoding();
            }
            AgoraImage image = new AgoraImage();
            int overrideWidth = engineController.renderConfig.overrideWidth;
            if (overrideWidth > 0) {
                image.width = overrideWidth;
                image.height = engineController.renderConfig.overrideHeight;
            } else {
                image.width = engineController.renderConfig.defaultWidth;
                image.height = engineController.renderConfig.defaultHeight;
            }
            image.url = url;
            image.x = 0;
            image.y = 0;
            ArrayList<AgoraImage> backgroundImageList = engineController.transcoding.getBackgroundImageList();
            if (backgroundImageList != null) {
                // Clearing the list first leaves this image as the only background.
                backgroundImageList.clear();
            }
            engineController.transcoding.addBackgroundImage(image);
            // Pushes the updated layout for the joined push URL. This assumes joinConfig is
            // already set.
            engineController.applyTranscoding(engineController.joinConfig.pushUrl);
        }
    }

    @Override
    public final void setExposure(int exposureLevel) {
        pendingTrack = exposureLevel;
    }

    @Override
    public final int getCaptureBitrate() {
        if (engineController != null) {
            throw null;
        }
        return unsetValue;
    }

    @Override
    public final int getNetworkStatus() {
        int i = 0;
        if (engineController != null) {
            engineController.reporter.log("updateChannelMediaOptions");
            throw null;
        }
        return i;
    }

    @Override
    public final int getCameraId() {
        int i = -1;
        if (engineController != null) {
            throw null;
        }
        return i;
    }

    @Override
    public final void setAudioDelay(long delayMs, boolean observer) {
        RtcEngineController rtcEngineController = engineController;
        if (rtcEngineController != null) {
            RtcEngine rtcEngine = rtcEngineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.muteRemoteVideoStream((int) delayMs, observer);
            }
        }
    }

    @Override
    public final void subscribeOtherRoom(int uid, long roomId) {
        if (engineController != null && engineController.rtcEngine != null) {
            engineController.reporter.log("subscribeOhterRoom", roomId, uid);
            // Relay right away when the channel is joined, otherwise remember the room for later
            if (engineController.mediaStats.channelJoined && engineController.joinConfig != null) {
                ChannelMediaInfo sourceInfo = new ChannelMediaInfo("", "", 0);
                ChannelMediaInfo destInfo = new ChannelMediaInfo(String.valueOf(roomId), "", engineController.joinConfig.uid);
                ChannelMediaRelayConfiguration relayConfiguration = new ChannelMediaRelayConfiguration();
                relayConfiguration.setSrcChannelInfo(sourceInfo);
                relayConfiguration.setDestChannelInfo(String.valueOf(roomId), destInfo);
                engineController.rtcEngine.startChannelMediaRelay(relayConfiguration);
            } else {
                // Only the flag and channel name are stored here. The relay itself is not started
                // on this path.
                engineController.pendingRelay = true;
                engineController.pendingRelayChannel = String.valueOf(roomId);
            }
        }
    }

    @Override
    public final void setTimestampOffset(long offset) {
        if (engineController != null) {
            engineController.reporter.log("unSubscribeOtherRoom", offset);
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.stopChannelMediaRelay();
            }
        }
    }

    @Override
    public final void setAgcEnabled(boolean enabled) {
        if (engineController != null) {
            engineController.reporter.log("enableDualStreamMode", enabled);
            engineController.dualStreamEnabled = enabled;
        }
    }

    @Override
    public final void setLooping(boolean looping) {
        super.setLooping(looping);
        if (engineController != null && engineController.rtcEngine != null) {
            if (looping) {
                engineController.rtcEngine.registerAudioFrameObserver(null);
                engineController.rtcEngine.registerAudioFrameObserver(engineController);
            } else if (engineController.audioFrameObserver == null) {
                engineController.rtcEngine.registerAudioFrameObserver(null);
            }
        }
    }

    @Override
    public final long getDuration() {
        long audioMixingDuration;
        RtcEngineController rtcEngineController = engineController;
        if (rtcEngineController != null) {
            RtcEngine rtcEngine = rtcEngineController.rtcEngine;
            audioMixingDuration = rtcEngine != null ? (long) rtcEngine.getAudioMixingDuration() : 0;
        } else {
            audioMixingDuration = super.getDuration();
        }
        return audioMixingDuration;
    }

    @Override
    public final void setBeautyLevel(int level) {
        if (engineController != null) {
            engineController.beautyLevel = level / 1000;
        }
    }

    @Override
    public final void setVideoSize(int width, int height) {
        if (engineController != null && engineController.rtcEngine != null && width >= 0) {
            long videoSizeCode = engineController.onSizeChange(width);
            engineController.mediaStats.videoSizeCode = videoSizeCode;
            engineController.setVideoEncoderConfig(width, height);
            engineController.videoWidth = width;
            engineController.videoHeight = height;
        }
    }

    @Override
    public final void enableVideo(boolean video) {
        if (engineController != null) {
            engineController.enableVideo(video);
        }
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void prepare() {
        if (engineController != null) {
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.pauseAudioMixing();
            }
        }
        super.prepare();
    }

    @Override
    public final void setVolume(float volume) {
        if (engineController != null) {
            engineController.applyVolume(volume);
        }
        super.setVolume(volume);
    }

    @Override
    public final void startAudio() {
    }

    @Override
    public final void startPreview() {
    }

    @Override
    public final void setAutoFocus(boolean enabled) {
        if (engineController != null) {
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                if (enabled) {
                    rtcEngine.enableAudio();
                } else {
                    rtcEngine.disableAudio();
                }
            }
        }
    }

    @Override
    public final void switchCamera() {
    }

    @Override
    public final void setPreviewEnabled(boolean enabled) {
    }

    @Override
    public final void release5() {
        if (engineController != null) {
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.resumeAudioMixing();
            }
        }
        super.release5();
    }

    @Override
    public final void seekTo(long startMs) {
        if (engineController != null) {
            RtcEngine rtcEngine = engineController.rtcEngine;
            if (rtcEngine != null) {
                rtcEngine.setAudioMixingPosition((int) startMs);
            }
        }
        super.seekTo(startMs);
    }

    @Override
    public final void startRecord() {
        RtcEngineController rtcEngineController = engineController;
        if (rtcEngineController != null) {
            rtcEngineController.mediaStats.volume = (long) audioProfile;
            // The default track is reset to -1 here. Any pending index from setExposure is then
            // applied to trackIndex.
            rtcEngineController.defaultTrack = unsetValue;
            rtcEngineController.mediaStats.gain = (long) audioGain;
            rtcEngineController.eventListener = eventListener;
            rtcEngineController.setupTrack(0);
            rtcEngineController.setupTrack(1);
            rtcEngineController.eventHandler = eventHandler;
            rtcEngineController.pendingStart = false;
            rtcEngineController.stopRequested = false;
        }
        if (pendingTrack != unsetValue) {
            engineController.trackIndex = pendingTrack;
        }
        ((AudioRecorderImpl) super.processor).setRecorder(engineController);
        if (super.cameraControl != null) {
            super.cameraControl.attachPlayer(super.playerControl);
            if (super.playerControl != null) {
                // Capture uses 1 channel normally and 2 when the SDK config reports realtime mode.
                int channelNum = 1;
                if (SdkConfig.InstanceHolder.instance.isRealtimeMode()) {
                    channelNum = 2;
                }
                ((SurroundMusicPlayer) super.playerControl).startCapture(2048, super.previewConfig.sampleRate, channelNum, "Agora");
            }
            super.startRecord();
        }
    }

    @Override
    public final void stopRecord() {
        if (super.processor != null) {
            ((PipelineManager) super.processor).removeActiveFilter(super.cameraControl);
        }
        super.stopRecord();
        if (super.playerControl != null) {
            ((SurroundMusicPlayer) super.playerControl).stopCapture();
            ((SurroundMusicPlayer) super.playerControl).startCapture(2048, super.previewConfig.sampleRate, super.previewConfig.channels, "Momo");
        }
    }

    @Override
    public final void pause() {
        if (engineController != null) {
            ((AudioRecorderImpl) super.processor).setListener(null);
            super.pause();
        }
    }

    @Override
    public final void stopSurroundMusic() {
        if (engineController != null) {
            engineController.stopSurroundMusic();
        }
        super.stopSurroundMusic();
    }

    @Override
    public final void selectAudio(boolean auto) {
        if (engineController != null) {
            engineController.reporter.log("setStreamReplaceMode:" + auto);
            engineController.needPreviewPtsFix = auto;
        }
    }
}
