/*
 * Runs an audio push session. An instance is built in one of two ways: from a module register,
 * which startPush later treats as a RecordManager, or from a context and capture objects, which
 * creates an AudioRecordSession straight away. startPush copies the media config into the
 * register's shared AudioOptions and builds the user info. It then registers a new session after
 * stopping any registered pushers, starts audio capture and finally starts recording. Most other
 * methods pass calls to the session in momoPusherPipeline, and do nothing or return null or 0
 * while that session is null.
 */
package com.talvetra.momomediaext;

import android.content.Context;
import android.text.TextUtils;

import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.momomediaext.utils.MMLiveMediaConfig;
import com.talvetra.momomediaext.utils.MMLiveUserConfig;

import app.audio.PlayerControl;

import audio2.AudioProcessor;

import app.audio2.AudioRecordController;

import audio.AudioRecorderManager;

import filter.FilterParams;

import app.camera3.AppHolder;

import register.ModuleRegister;

import options.AudioOptions;

import app.agora.audio.AudioEngineBase;
import app.agora.audio.AudioRecordSession;

import recorder.RecordManager;

import rtc.RtcEngineBase;
import rtc.RtcPipeline;
import rtc.RtcPusher;

import frames.AudioFrameSource;

import app.telemetry.ConfigParser;
import app.telemetry.LiveConfigManager;
import app.telemetry.PushUserInfo;
import app.telemetry.Uploader;

import track.AudioTrackManager;

import java.util.ArrayList;

public class MMLiveRTMP {

    /**
     * The current session. It is null until the second constructor runs or startPush succeeds, and
     * a failed startPush sets it back to null.
     */
    private RtcEngineBase                 momoPusherPipeline;
    /**
     * Starts as an empty config so initUserConfig can fill in defaults when it is given null.
     */
    private MMLiveUserConfig              mLiveUserConfig      = new MMLiveUserConfig();
    /**
     * Stays null when the second constructor is used, so startPush and setLiveEngineLogsUpload
     * depend on the first constructor.
     */
    private ModuleRegister                moduleRegister;

    /**
     * No session exists yet after this constructor; startPush creates one from the register.
     */
    public MMLiveRTMP(ModuleRegister moduleRegister, MMLiveUserConfig config) {
        this.moduleRegister = moduleRegister;
        initUserConfig(config);
    }

    /**
     * Creates the session at once, so the forwarding methods work without startPush.
     */
    public MMLiveRTMP(Context context, MMLiveUserConfig config, AudioProcessor audioProcessor,
                      AppHolder holder, FilterParams cameraCallback, PlayerControl surroundPlayer) {
        momoPusherPipeline = new AudioRecordSession(context, audioProcessor, holder, cameraCallback, surroundPlayer);
        initUserConfig(config);
    }

    /**
     * A null config keeps the default object and sets every field to "0". This lets the later
     * Integer.valueOf calls on provider and businessType parse to 0 instead of failing. A caller's
     * config is used as given, so those two fields must hold decimal numbers.
     */
    private void initUserConfig(MMLiveUserConfig config) {
        if (config != null) {
            mLiveUserConfig = config;
        } else {
            mLiveUserConfig.appid   = "0";
            mLiveUserConfig.userid  = "0";
            mLiveUserConfig.roomid  = "0";
            mLiveUserConfig.provider = "0";
            mLiveUserConfig.businessType = "0";
        }
    }

    public void addMRtcAudioHandler(MRtcAudioHandler mRtcLiveAudioHandler) {
        if (momoPusherPipeline != null) {
            ((AudioEngineBase) momoPusherPipeline).setAudioHandler(mRtcLiveAudioHandler, 100, 100);
        }
    }

    public void enableStreamReplace(boolean open) {
        if (momoPusherPipeline != null) {
            ((AudioRecordSession) momoPusherPipeline).setAecEnabled(open);
        }
    }

    public AudioFrameSource getPushWatchInfo() {
        if (momoPusherPipeline != null) {
            return ((AudioEngineBase) momoPusherPipeline).getAudioFrameSource();
        }

        return null;
    }

    public long getRealTimePushBitRate() {
        if (momoPusherPipeline != null) {
            return ((AudioEngineBase) momoPusherPipeline).getAudioTimestamp();
        }

        return 0;
    }

    public void setLiveEngineLogsUpload(Uploader uploader) {
        // Writes the uploader only when the register and its engine both exist; otherwise the call
        // is silently ignored.
        if (moduleRegister != null && ((RecordManager) moduleRegister).engine != null) {
            ((RecordManager) moduleRegister).engine.config = uploader;
        }
    }

    /**
     * Returns 0 when recording was started and -1 when the register has no source. The
     * AudioOptions fields are already overwritten before that check. For example, with no source
     * the new encode size stays in videoSize and the method still returns -1.
     */
    public int startPush(MMLiveMediaConfig mediaConfig) {
        AudioOptions outputVideoResolution = ((RecordManager) moduleRegister).videoSize;
        outputVideoResolution.encodeWidth = mediaConfig.encodeWidth;
        outputVideoResolution.encodeHeight = mediaConfig.encodeHeight;
        outputVideoResolution.frameRate = mediaConfig.videoFPS;
        outputVideoResolution.url = mediaConfig.url;
        outputVideoResolution.videoBitrate = mediaConfig.videoBitRate;
        outputVideoResolution.audioChannels = mediaConfig.audioChannels;
        outputVideoResolution.audioSampleRate = mediaConfig.audioSampleRate;
        outputVideoResolution.audioBitrate = mediaConfig.audioBitrate;
        // Hardware encoding is turned on only for codec type 2; every other value selects software
        // encoding.
        outputVideoResolution.hwEncode = mediaConfig.videoCodecType == 2;
        PushUserInfo create = new PushUserInfo();
        create.appId = mLiveUserConfig.appid;
        create.userId = mLiveUserConfig.userid;
        // An empty or null room id leaves PushUserInfo.roomId at whatever value that class starts
        // with.
        if (!TextUtils.isEmpty(mLiveUserConfig.roomid)) {
            create.roomId = mLiveUserConfig.roomid;
        }
        // Integer.valueOf throws NumberFormatException if provider or businessType is not a
        // decimal string.
        create.provider = Integer.valueOf(mLiveUserConfig.provider);
        create.businessType = Integer.valueOf(mLiveUserConfig.businessType);

        RecordManager recordManager = (RecordManager) moduleRegister;
        AudioRecordSession session;
        // Holding the register's lock makes the source check, the pusher shutdown and the new
        // registration one step for threads that lock the same object.
        synchronized (recordManager) {
            if (recordManager.source == null) {
                session = null;
            } else {
                session = new AudioRecordSession(recordManager.getContext(), recordManager.engine,
                        recordManager.source.getAppHolder(), recordManager.videoSize, recordManager.surroundPlayer);
                session.userInfo = create;
                synchronized (recordManager.records) {
                    // stop any pusher that is still registered before adding the new one
                    for (RtcPipeline pipeline : (ArrayList<RtcPipeline>) recordManager.records) {
                        if (pipeline instanceof RtcPusher) {
                            pipeline.stop();
                        }
                    }
                    // Stops the shared recorder before the new session joins the list, so capture
                    // is restarted below for the new session.
                    AudioRecorderManager.stop();
                    recordManager.records.add(session);
                }
            }
        }
        // Replaces any earlier session reference, even when the result is null.
        momoPusherPipeline = session;

        if (momoPusherPipeline == null) {
            return -1;
        }

        // A custom capture controller takes priority over the built-in track manager.
        AudioRecordController customCapture = recordManager.customAudioCapture;
        if (customCapture != null) {
            if (recordManager.engine != null) {
                recordManager.engine.setRecorder(customCapture);
            }
            customCapture.startAudioRecord();
        } else {
            // The track manager is created lazily, once per register, and reused by later pushes.
            if (recordManager.pipeline == null) {
                recordManager.pipeline = new AudioTrackManager(recordManager.engine);
            }
            AudioTrackManager captureHolder = recordManager.pipeline;
            // Stops a controller left over from an earlier push before starting a new one.
            if (captureHolder.controller != null) {
                captureHolder.stop();
            }
            // Passes a null render thread when the register has no engine.
            recordManager.pipeline.controller =
                    AudioRecorderManager.start(recordManager.videoSize,
                            recordManager.engine != null ? recordManager.engine.renderThread : null);
            if (recordManager.engine != null) {
                recordManager.engine.setRecorder(recordManager.pipeline.controller);
            }
            recordManager.pipeline.start();
        }

        ((AudioRecordSession) momoPusherPipeline).setRecordVolume(1);
        ((AudioRecordSession) momoPusherPipeline).setAudioGain(Integer.valueOf(mLiveUserConfig.businessType));
        // Remote settings are looked up by app id; when none exist, the options keep their earlier
        // values.
        LiveConfigManager.ConfigResult genShareUtilsInstance = LiveConfigManager.InstanceHolder.instance.getConfig(mLiveUserConfig.appid);

        if (genShareUtilsInstance != null && genShareUtilsInstance.remoteConfig != null) {
            ConfigParser.applyConfig(genShareUtilsInstance.remoteConfig);

            // The two flags are true only when the remote value is exactly 1.
            outputVideoResolution.enableMode = genShareUtilsInstance.remoteConfig.legacyCount == 1;
            outputVideoResolution.timeoutValue = genShareUtilsInstance.remoteConfig.legacyTimeout;
            outputVideoResolution.limitValue = genShareUtilsInstance.remoteConfig.legacyLimit;
            outputVideoResolution.offsetEnabled = genShareUtilsInstance.remoteConfig.legacyOffset == 1;
            outputVideoResolution.pollValue = genShareUtilsInstance.remoteConfig.legacyPoll;

            // Retry and priority are overwritten only by positive values, so 0 or a negative value
            // keeps the earlier setting.
            if (genShareUtilsInstance.remoteConfig.legacyRetry > 0) {
                outputVideoResolution.retryValue = genShareUtilsInstance.remoteConfig.legacyRetry;
            }
            if (genShareUtilsInstance.remoteConfig.legacyPriority > 0) {
                outputVideoResolution.priorityValue = genShareUtilsInstance.remoteConfig.legacyPriority;
            }
        }

        // Recording starts last, after capture and every option are in place.
        if (momoPusherPipeline != null) {
            ((AudioRecordSession) momoPusherPipeline).startRecord();
        }
        return 0;
    }

    /**
     * Opens the given path on the session; nothing happens without a session.
     */
    public void startSurroundMusic(String path) {
        if (momoPusherPipeline != null) {
            ((AudioRecordSession) momoPusherPipeline).open(path);
        }
    }

    /**
     * Stops recording only. Capture started by startPush and the session's entry in the register's
     * list are left as they are.
     */
    public void stopPush() {
        if (momoPusherPipeline != null) {
            ((AudioRecordSession) momoPusherPipeline).stopRecord();
        }
    }

    public void stopSurroundMusic() {
        if (momoPusherPipeline != null) {
            ((AudioEngineBase) momoPusherPipeline).stopSurroundMusic();
        }
    }

}
