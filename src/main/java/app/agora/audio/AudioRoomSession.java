/*
 * Runs an audio room over an RTC engine wrapped in an EglContainer, which each constructor builds
 * on the pipeline's render thread and installs as both the base-class recorder and the rtcEngine
 * field. Most overrides are thin adapters: they store a value on the container and, when its
 * MMRtcEngine exists, call the matching engine method, so values set before the engine exists stay
 * on the container. Scene, business type, listeners and a track index are also cached here and
 * copied into the container by startRecord, which then hands the container to the processor and
 * starts the base recorder. Several overrides are empty or return 0.
 */
package app.agora.audio;

import android.content.Context;

import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;
import com.dorviria.momortc.MMRtcEngine;
import com.dorviria.momortc.live.MMLiveTranscoding;

import app.audio.SurroundMusicPlayer;
import app.audio2.AudioRecordController;
import app.push5.AudioObserver;
import app.push5.EglContainer;
import audio2.AudioRecorderImpl;
import session.SessionModel;
import collection.LongKeyMap;
import events.AudioEventListener;
import gpu.pipeline.PipelineManager;
import options.AudioOptions;
import rtc.RtcEngine2;

public final class AudioRoomSession extends AudioEngineBase implements RtcEngine2 {
    /**
     * The same object as the base-class recorder; both constructors create it and assign it to
     * both fields.
     */
    public final EglContainer rtcEngine;
    public int sceneType = 2;
    /**
     * Sentinel -1: written into the container's presetRole by startRecord and used as the "unset"
     * value of pendingTrackIndex.
     */
    public final int noRole = -1;
    public AudioEventListener audioListener;
    public MRtcEventHandler eventHandler;
    /**
     * Holds the value from setExposure until startRecord copies it into the container's
     * trackIndex; -1 means nothing was set.
     */
    public int pendingTrackIndex = noRole;

    public AudioRoomSession(Context context, AudioRecorderImpl processor, SessionModel callbacks, AudioOptions config, SurroundMusicPlayer playerControl, String str) {
        super(context, processor, callbacks, config, playerControl);
        new LongKeyMap<>();
        // The processor must be a PipelineManager here, because its render thread and that
        // thread's endpoint are read through the cast.
        EglContainer rtcEngine = new EglContainer(getContext(), ((PipelineManager) this.processor).renderThread.endpoint, ((PipelineManager) this.processor).renderThread, config, str);
        // Assigned to both fields so the base class's recording calls and this class's adapters
        // act on one container.
        this.recorder = rtcEngine;
        this.rtcEngine = rtcEngine;
    }

    public AudioRoomSession(Context context, AudioRecorderImpl processor, SessionModel callbacks, AudioOptions config, SurroundMusicPlayer playerControl) {
        super(context, processor, callbacks, config, playerControl);
        new LongKeyMap<>();
        // Same as the other constructor, but without the extra string argument.
        EglContainer rtcEngine = new EglContainer(getContext(), ((PipelineManager) this.processor).renderThread.endpoint, ((PipelineManager) this.processor).renderThread, config);
        this.recorder = rtcEngine;
        this.rtcEngine = rtcEngine;
    }

    @Override
    public final void setAudioGain(int i) {
        super.setAudioGain(i);
        this.businessType = i;
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            // Applied at once when a container exists; startRecord applies the cached businessType
            // again.
            rtcEngine.applyMode(i);
        }
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final int enableAudio(boolean z) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            MMRtcEngine mMRtcEngine = rtcEngine.engine;
            if (mMRtcEngine != null) {
                // Returns the engine's result, or -1 when there is no container or no engine.
                return mMRtcEngine.setEnableSpeakerphone(z);
            }
        }
        return -1;
    }

    @Override
    public final void configureTrack(int i, long j2) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null && rtcEngine.engine != null) {
            rtcEngine.eventLogger.log(new Object[]{"subscribeOhterRoom", j2, i});
            // The room id and channel type are stored before the join check, so a pending relay
            // keeps them and setTimestampOffset can stop it later when given 0.
            String roomId = rtcEngine.relayRoomId = String.valueOf(j2);
            rtcEngine.relayChannelType = i;
            // The relay starts only once the channel is joined; otherwise it is left pending.
            if (rtcEngine.stats.channelJoined && rtcEngine.roomConfig != null) {
                rtcEngine.engine.startChannelMediaRelay(i, roomId);
            } else {
                rtcEngine.pendingRelay = true;
            }
        }
    }

    @Override
    public final void setMicEnabled(boolean z) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            // Stored on the container before the engine call, so the muted state is kept even
            // while no engine exists.
            rtcEngine.videoMuted = z;
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                engine.muteLocalVideoStream(z);
            }
        }
    }

    @Override
    public final int queryAudioState(int i) {
        return 0;
    }

    @Override
    public final void setAudioMode(int i) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                engine.adjustPlaybackSignalVolume(i);
            }
        }
    }

    @Override
    public final void setRemoteAudioMuted(boolean z) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                engine.muteAllRemoteAudioStreams(z);
            }
        }
    }

    @Override
    public final void pause() {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            ((AudioRecorderImpl) this.processor).setListener(null);
            super.pause();
        }
    }

    @Override
    public final void setAudioDelay(long j2, boolean z) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                // The long id is narrowed to int, so values outside the int range wrap;
                // 4294967297L becomes 1.
                engine.muteRemoteVideoStream((int) j2, z);
            }
        }
    }

    @Override
    public final void setVolume(float f) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            // The container's volume is set first, then the base class's.
            rtcEngine.applyVolume(f);
        }
        super.setVolume(f);
    }

    @Override
    public final void setLogPath(String str) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.token = str;
        }
    }

    @Override
    public final void startAudio() {
    }

    @Override
    public final void setChannelHandler(MRtcChannelHandler mRtcChannelHandler) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.channelHandler = mRtcChannelHandler;
        }
    }

    @Override
    public final int setMuteState(boolean z, boolean z2) {
        return 0;
    }

    @Override
    public final boolean open(String str) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine == null) {
            return false;
        }
        // The mixing flag makes a second call while mixing do nothing but return true; false is
        // returned only when there is no container.
        if (!rtcEngine.mixing) {
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                engine.startAudioMixing(str, false, false, 1L);
                // The stored mixingVolume is applied right after mixing starts.
                rtcEngine.engine.adjustAudioMixingVolume(rtcEngine.mixingVolume);
                rtcEngine.mixing = true;
            }
            // Reached even when there is no engine; mixing then stays false, so a later call
            // notifies again.
            rtcEngine.notifyMixingState(1);
        }
        return true;
    }

    @Override
    public final void setAudioEventListener(AudioEventListener audioEventListener) {
        // Cached so startRecord can hand the same listener to the container again.
        this.audioListener = audioEventListener;
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.audioEventListener = audioEventListener;
        }
    }

    @Override
    public final int getAudioVolume() {
        return 0;
    }

    @Override
    public final void setMuteLocal(boolean z) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.micMuted = z;
        }
    }

    @Override
    public final void release5() {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                // Mixing is resumed on the engine before the base release5 runs.
                engine.resumeAudioMixing();
            }
        }
        super.release5();
    }

    @Override
    public final void setEventHandler(MRtcEventHandler mRtcEventHandler) {
        // Cached here as well so startRecord can copy it into the container.
        this.eventHandler = mRtcEventHandler;
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.eventHandler = mRtcEventHandler;
        }
    }

    @Override
    public final void setSeiHandler(MRtcReceiveSeiHandler mRtcReceiveSeiHandler) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.seiHandler = mRtcReceiveSeiHandler;
        }
    }

    @Override
    public final void setBeautyLevel(int i) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.beautyLevel = i;
        }
    }

    @Override
    public final void setAudioHandler(MRtcAudioHandler mRtcAudioHandler, int i, int i2) {
        super.setAudioHandler(mRtcAudioHandler, i, i2);
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.audioHandler = mRtcAudioHandler;
        }
    }

    @Override
    public final int getCameraId() {
        return 0;
    }

    @Override
    public final void seekTo(long j2) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            // The position is narrowed to int before it reaches the engine; the base seekTo still
            // receives the full long.
            int position = (int) j2;
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                engine.setAudioMixingPosition(position);
            }
        }
        super.seekTo(j2);
    }

    @Override
    public final void setRecordTime(long j2, boolean z) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                // As in setAudioDelay, the long id is narrowed to int.
                engine.muteRemoteAudioStream((int) j2, z);
            }
        }
    }

    @Override
    public final void switchCamera() {
    }

    @Override
    public final void setFps(int i) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.eventLogger.log(new Object[]{"setRole", i});
            // The role is stored and set on the engine without taking roleLock, unlike
            // getStreamState.
            rtcEngine.clientRole = i;
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                engine.setClientRole(i);
            }
        }
    }

    @Override
    public final int setProfile(int i) {
        return 0;
    }

    @Override
    public final void setLogLevel(int i) {
    }

    @Override
    public final void enableVideo(boolean z) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.setVideoEnabled(z);
        }
    }

    @Override
    public final void prepare() {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                engine.pauseAudioMixing();
            }
        }
        super.prepare();
    }

    @Override
    public final int sendData(int i, byte[] bArr) {
        return 0;
    }

    @Override
    public final void setPusherHandler(MRtcPusherHandler mRtcPusherHandler) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.pusherHandler = mRtcPusherHandler;
        }
    }

    @Override
    public final int getStreamState(int i) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine == null) {
            return -1;
        }
        // Returns the engine's setClientRole result, 0 when there is no engine and -1 when there
        // is no container.
        int i2 = 0;
        rtcEngine.eventLogger.log(new Object[]{"changeRole", i});
        rtcEngine.clientRole = i;
        // roleLock keeps the broadcaster preparation and the role switch together; role 1 prepares
        // the broadcaster before the engine call.
        synchronized (rtcEngine.roleLock) {
            if (1 == i) {
                rtcEngine.prepareBroadcaster();
            }
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                i2 = engine.setClientRole(i);
            }
        }
        // Role 2 is treated as audience; any other value, including an unknown one, takes the
        // broadcaster branch, where getRoleType "M" picks MrtcMaster and anything else MrtcSlaver.
        if (rtcEngine.clientRole == 2) {
            rtcEngine.onAudienceRole();
            rtcEngine.stats.roleName = "MrtcAudience";
        } else {
            rtcEngine.onBroadcasterRole();
            rtcEngine.stats.roleName = "M".equals(rtcEngine.getRoleType()) ? "MrtcMaster" : "MrtcSlaver";
        }
        // The two times come from separate clock reads, so they can differ slightly.
        rtcEngine.stats.roleChangeTime = System.currentTimeMillis();
        rtcEngine.stats.roleStartTime = System.currentTimeMillis();
        return i2;
    }

    @Override
    public final void setExposure(int i) {
        // Only cached; it takes effect at the next startRecord.
        this.pendingTrackIndex = i;
    }

    @Override
    public final int getNetworkStatus() {
        return 0;
    }

    @Override
    public final void stopPreview() {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.previewStopped = true;
        }
    }

    @Override
    public final int setCropRegion(int i, int i2, int i3) {
        return 0;
    }

    @Override
    public final void setTimestampOffset(long j2) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.eventLogger.log(new Object[]{"unSubscribeOtherRoom", j2});
            String roomId = String.valueOf(j2);
            // 0 stands for the room subscribed last
            if (j2 == 0L) {
                roomId = rtcEngine.relayRoomId;
            }
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                // The stop always uses the last stored relayChannelType, whichever room is named.
                engine.stopChannelMediaRelay(rtcEngine.relayChannelType, roomId);
            }
        }
    }

    @Override
    public final void setPreviewMirror(boolean z) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            // Stored on the container first, so the state survives while the engine is absent.
            rtcEngine.audioMuted = z;
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                engine.muteLocalAudioStream(z);
            }
        }
    }

    @Override
    public final int setZoomLevel(int i) {
        return 0;
    }

    @Override
    public final void setCaptureSource(AudioObserver audioObserver) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.captureSource = audioObserver;
        }
    }

    @Override
    public final void setAudioProcessing(boolean z) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null && rtcEngine.engine != null) {
            this.rtcEngine.engine.muteAllRemoteVideoStreams(z);
        }
    }

    @Override
    public final int getCaptureBitrate() {
        return 0;
    }

    @Override
    public final void setAecEnabled(boolean z) {
    }

    @Override
    public final void setAgcEnabled(boolean z) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.eventLogger.log(new Object[]{"enableDualStreamMode", z});
            // Only logged and stored here; no engine call is made.
            rtcEngine.dualStream = z;
        }
    }

    @Override
    public final void setSpeakerOn(boolean z) {
        super.setSpeakerOn(z);
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            // Speaker on sets container volume to 0; speaker off restores volume 1 and unmutes
            // local audio.
            if (z) {
                rtcEngine.applyVolume(0.0f);
            } else {
                rtcEngine.applyVolume(1.0f);
                rtcEngine.audioMuted = false;
                // With the mixer only the local stream is unmuted; otherwise the recording volume
                // is restored too, as recordVolume times 100 truncated to int, so 0.555 gives 55.
                if (rtcEngine.roomConfig != null && rtcEngine.roomConfig.useMixer) {
                    if (rtcEngine.engine != null) {
                        rtcEngine.engine.muteLocalAudioStream(false);
                    }
                } else if (rtcEngine.engine != null) {
                    rtcEngine.engine.adjustRecordingSignalVolume((int) (rtcEngine.recordVolume * 100));
                    rtcEngine.engine.muteLocalAudioStream(false);
                }
            }
        }
    }

    @Override
    public final int setResolution(int i, int i2, int i3) {
        return 0;
    }

    @Override
    public final void setVolumeLevel(int i) {
    }

    @Override
    public final int setNoiseSuppression(boolean z) {
        return 0;
    }

    @Override
    public final long getPosition() {
        long j2;
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine == null || rtcEngine.engine == null) {
            // 0 when there is no container or no engine.
            return 0;
        }
        j2 = ((long) this.rtcEngine.engine.getAudioMixingCurrentPosition());
        return j2;
    }

    @Override
    public final void setTokenExpireHandler(MRtcTokenWillExpireHander mRtcTokenWillExpireHander) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.tokenHandler = mRtcTokenWillExpireHander;
        }
    }

    @Override
    public final void setToken(String str) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            // The token is kept on the container even when there is no engine to renew it on.
            rtcEngine.token = str;
            if (rtcEngine.engine != null) {
                rtcEngine.engine.renewToken(str);
            }
        }
    }

    @Override
    public final void startPreview() {
    }

    @Override
    public final void setVideoSize(int i, int i2) {
        EglContainer rtcEngine = this.rtcEngine;
        // Negative indices are ignored; the offset from getTrackOffset is kept in the container's
        // stats.
        if (rtcEngine != null && rtcEngine.engine != null && i >= 0) {
            long trackOffset = this.rtcEngine.getTrackOffset(i);
            this.rtcEngine.stats.trackOffset = trackOffset;
        }
    }

    @Override
    public final int selectAudioTrack(int i) {
        return 0;
    }

    @Override
    public final void startRecord() {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            // startRecord first copies every cached setting into the container, then hands it to
            // the processor, then starts the base recorder.
            rtcEngine.stats.scene = this.sceneType;
            // The -1 sentinel clears any preset role on the container.
            rtcEngine.presetRole = this.noRole;
            rtcEngine.applyMode(this.businessType);
            rtcEngine.audioEventListener = this.audioListener;
            rtcEngine.eventHandler = this.eventHandler;
            // Both flags are cleared so a new session does not start paused or auto-started.
            rtcEngine.autoStart = false;
            rtcEngine.paused = false;
        }
        int i = this.pendingTrackIndex;
        // Only a track index set through setExposure is copied; -1 leaves the container's
        // trackIndex unchanged.
        if (i != -1) {
            rtcEngine.trackIndex = i;
        }
        ((AudioRecorderImpl) this.processor).setRecorder(rtcEngine);
        // The callback and the base start depend on the recorder, which the constructors always
        // set.
        if (this.recorder != null) {
            this.recorder.setCallback(this.playerControl);
            // The event is logged with a fixed type 1 and the "MomoRtc" label instead of the
            // configured bizType.
            if (this.playerControl != null) {
                ((SurroundMusicPlayer) this.playerControl).logEvent(2048, this.config.bizId, 1, "MomoRtc");
            }
            super.startRecord();
        }
    }

    @Override
    public final void stopRecord() {
        if (this.processor != null) {
            ((PipelineManager) this.processor).removeActiveFilter(this.recorder);
        }
        // The base stop runs before the log is flushed; the event is then logged again with the
        // configured bizType and the "Momo" label.
        super.stopRecord();
        if (this.playerControl != null) {
            ((SurroundMusicPlayer) this.playerControl).flushLog();
            SurroundMusicPlayer surroundMusicPlayer = (SurroundMusicPlayer) this.playerControl;
            surroundMusicPlayer.logEvent(2048, this.config.bizId, this.config.bizType, "Momo");
        }
    }

    @Override
    public final void setAutoFocus(boolean z) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null && rtcEngine.engine != null) {
            if (z) {
                this.rtcEngine.engine.enableAudio();
            } else {
                this.rtcEngine.engine.disableAudio();
            }
        }
    }

    @Override
    public final void setLooping(boolean z) {
        super.setLooping(z);
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null && rtcEngine.engine != null) {
            if (z) {
                // Unregistering first and then registering the container re-registers it even if
                // it was already set.
                this.rtcEngine.engine.registerAudioFrameObserver(null);
                this.rtcEngine.engine.registerAudioFrameObserver(this.rtcEngine);
            } else if (this.rtcEngine.frameObserver == null) {
                this.rtcEngine.engine.registerAudioFrameObserver(null);
            }
        }
    }

    @Override
    public final void setCustomInfo(String str) {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            // The transcoding object is created once and reused; the layout from roomConfig is
            // applied on every call.
            if (rtcEngine.transcoding == null) {
                rtcEngine.transcoding = new MMLiveTranscoding();
            }
            rtcEngine.applyTranscoding(rtcEngine.roomConfig.layout);
        }
    }

    @Override
    public final void stopSurroundMusic() {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            MMRtcEngine engine = rtcEngine.engine;
            if (engine != null) {
                engine.stopAudioMixing();
                // The mixing flag is cleared only when the engine exists, so open cannot start
                // mixing again until then.
                rtcEngine.mixing = false;
            }
        }
        super.stopSurroundMusic();
    }

    @Override
    public final int getPreviewState() {
        return 0;
    }

    @Override
    public final AudioRecordController getAudioDevice() {
        // The container itself serves as the audio device.
        return this.rtcEngine;
    }

    @Override
    public final void setRecordVolume(int i) {
        this.sceneType = i;
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            rtcEngine.stats.scene = i;
        }
    }

    @Override
    public final int setBitrateMode(int i) {
        return 0;
    }

    @Override
    public final long getDuration() {
        EglContainer rtcEngine = this.rtcEngine;
        if (rtcEngine != null) {
            MMRtcEngine engine = rtcEngine.engine;
            // With a container the engine's mixing duration is returned, or 0 without an engine;
            // the base duration is used only without a container.
            return engine != null ? engine.getAudioMixingDuration() : 0L;
        }
        return super.getDuration();
    }
}
