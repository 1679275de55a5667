/*
 * Wraps one RtcEngine2 pipeline that enterRoom builds on the RecordManager behind the module
 * register. Almost every public method forwards to that engine when it exists, and otherwise does
 * nothing or returns -1, 0 or null. Mute and enable flags, the two-argument audio profile, the
 * background URL and the handler objects are cached in fields. So setters called before enterRoom
 * are replayed onto the new engine, and setters called afterwards are both cached and applied at
 * once. enterRoom copies the media config and room params into the register's shared AudioOptions,
 * picks an engine by push type, registers it with the recorder and starts recording; leaveRoom
 * stops recording and removes any placeholder input.
 */
package com.talvetra.momomediaext;

import android.text.TextUtils;

import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;
import com.talvetra.momomediaext.utils.MMLiveMediaConfig;
import com.talvetra.momomediaext.utils.MMLiveRoomParams;
import com.talvetra.momomediaext.utils.MMLiveTranscoding;
import com.talvetra.momomediaext.utils.MMLiveUserConfig;

import app.agora.audio.AgoraAudioEngine;
import app.agora.audio.AudioEngineBase;
import app.agora.audio.AudioRoomSession;
import app.agora.audio.TxRtcEngineImpl;
import input.InputPipeline;
import listener.AudioEventListener;
import logging.AppLogger;
import frames.AudioFrameSource;
import media.ChannelMediaOptions;
import media.ScreenCaptureParams;
import app.push5.AudioObserver;
import options.AudioOptions;
import gpu.pipeline.PipelineManager;
import app.camera.presenter.DefaultPresenter;
import recorder.RecordManager;
import register.ModuleRegister;
import rtc.RtcEngine2;
import app.telemetry.ConfigParser;
import app.telemetry.LiveConfigManager;
import app.telemetry.LiveReporter;
import app.telemetry.PushUserInfo;
import app.telemetry.Uploader;

import java.security.InvalidParameterException;

public class MMLiveRTC {
  /**
   * Set by enterRoom or setRoomParams; enterRoom reads channelKey and userId from it after the
   * engine exists, and each enterRoom call replaces it with its own argument.
   */
  private MMLiveRoomParams liveRoomParams;
  private MMLiveMediaConfig liveMediaConfig;
  /**
   * Chooses the service type in enterRoom; the NONE default makes enterRoom return -2, so a real
   * type must come from the constructor.
   */
  private MMLiveRoomParams.MMLivePushType liveRTCType = MMLiveRoomParams.MMLivePushType.MMLiveTypeConfNONE;
  /**
   * Cast to RecordManager wherever it is used, so any other implementation fails with
   * ClassCastException at the first such call.
   */
  private ModuleRegister moduleRegister;

  /**
   * Null until enterRoom builds an engine, and reassigned on every enterRoom, even to null when no
   * engine could be made; leaveRoom stops it but does not clear it.
   */
  private RtcEngine2 linkMicPusherPipeline;
  /**
   * Holds the placeholder presenter registered when local video is off, so leaveRoom can remove
   * the same object from the register.
   */
  private InputPipeline emptyInputPipline;

  private MRtcEventHandler rtcEventHandler;
  private AudioEventListener videoChannelListener;

	/**
	 * These four flags are applied to the engine in enterRoom, so setting them before entering a
	 * room still takes effect.
	 */
	private boolean enableVideo = true;
	private boolean enableAudio = true;
  private boolean muteLocalVideo = false;
  private boolean muteLocalAudio = false;
	/**
	 * Replaced by the constructor's config when one is given; its provider and businessType
	 * strings are parsed as ints in enterRoom.
	 */
	private MMLiveUserConfig mLiveUserConfig = new MMLiveUserConfig();
	/**
	 * Both values are written only by setAudioProfile(int, int) and replayed through it in
	 * enterRoom; the default pair is 0, 0.
	 */
	private int audioProfile = 0;
  private int audioScenario = 0;
  private String mBackgroundImgUrl = "";
  private MMLiveRoomParams.MMLiveRoomMode mLiveRoomMode = MMLiveRoomParams.MMLiveRoomMode.MMLIVEROOMMODELIVE;

  /**
   * Each handler is kept so enterRoom can attach it to a newly built engine; a handler that was
   * never added is attached as null.
   */
  private MRtcChannelHandler mRtcChannelHandler = null;
  private MRtcTokenWillExpireHander mRtcTokenWillExpireHander = null;
  private MRtcReceiveSeiHandler mRtcReceiveSeiHandler = null;
  private MRtcPusherHandler mRtcPusherHandler = null;
  /**
   * Sent to the engine through setCaptureSource, both from setRtcEventHandler and in enterRoom.
   */
  private AudioObserver mRtcEventHandlerAdapter;
  private MRtcAudioHandler mRtcAudioHandler = null;

  /**
   * With no config, every user field is set to "0", so the Integer.valueOf calls on provider and
   * businessType in enterRoom parse to 0 instead of throwing.
   */
  public MMLiveRTC(ModuleRegister _registerModule, MMLiveUserConfig appConfig,
      MMLiveRoomParams.MMLivePushType livePushType) {
    moduleRegister = _registerModule;
    liveRTCType = livePushType;
    if (appConfig != null) {
      mLiveUserConfig = appConfig;
    } else {
      mLiveUserConfig.appid = "0";
      mLiveUserConfig.userid = "0";
      mLiveUserConfig.roomid = "0";
      mLiveUserConfig.provider = "0";
      mLiveUserConfig.businessType = "0";
    }
  }

  /**
   * Does nothing; the arguments are ignored.
   */
  public void adjustRemoteUserVolmue(int uid, float userVolume) {
  }

  /**
   * Returns the engine's getPreviewState result, or -1 before any engine exists.
   */
  public int getAudioTrackCount() {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.getPreviewState();
    }
    return -1;
  }

  public AudioFrameSource getPushWatchInfo() {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.getAudioFrameSource();
    }
    return null;
  }

  public MMLiveMediaConfig getPusherConfig() {
    return liveMediaConfig;
  }

  /**
   * Returns the engine's getAudioTimestamp value, or 0 without an engine.
   */
  public long getRealTimePushBitRate() {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.getAudioTimestamp();
    }
    return 0;
  }

  public long getSurroundMusicDuration() {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.getDuration();
    }
    return 0;
  }

  public long getSurroundMusicPos() {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.getPosition();
    }
    return 0;
  }

  /**
   * Forwards to the engine's prepare; resumeSurroundMusic below forwards to release5 in the same
   * way.
   */
  public void pauseSurroundMusic() {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.prepare();
    }
  }

  public void resumeSurroundMusic() {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.release5();
    }
  }

  public void seekSurroundMusic(long pos) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.seekTo(pos);
    }
  }

  public int selectAudioIndex(int index) {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.selectAudioTrack(index);
    }
    return -1;
  }

  public int setAudioEffectParameters(int preset, int ap1, int ap2) {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.setResolution(preset, ap1, ap2);
    }
    return -1;
  }

  public int setAudioEffectPreset(int preset) {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.setZoomLevel(preset);
    }
    return -1;
  }

  public int setAudioMixingDualMonoMode(int preset) {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.queryAudioState(preset);
    }
    return -1;
  }

  /**
   * Ignores profile; it calls startPreview and returns 0, or -1 without an engine. It neither
   * caches the value nor touches the fields used by the two-argument overload.
   */
  public int setAudioProfile(int profile) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.startPreview();
      return 0;
    }
    return -1;
  }

  public void enableInEarMonitoring(boolean enabled) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setNoiseSuppression(enabled);
    }
  }

  public int setVoiceBeautifierParameters(int ap1, int ap2, int ap3) {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.setCropRegion(ap1, ap2, ap3);
    }
    return -1;
  }

  public int setVoiceBeautifierPreset(int preset) {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.setBitrateMode(preset);
    }
    return -1;
  }

  public int setVoiceConversionPreset(int preset) {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.setProfile(preset);
    }
    return -1;
  }

  public void setAllRemoteAudioMute(boolean enable) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setLoopback(enable);
    }
  }

  public void setAllRemoteVideoMute(boolean enable) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setAudioProcessing(enable);
    }
  }

  /**
   * One flag drives both setAecEnabled and setMuteLocal, so the two engine settings always change
   * together.
   */
  public void enableStreamReplace(boolean enabled) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setAecEnabled(enabled);
      linkMicPusherPipeline.setMuteLocal(enabled);
    }
  }

  public void setBusinessType(int businessType) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setAudioGain(businessType);
    }
  }

  public void setEnableWebSdkInteroperability(boolean enabled) {

  }

  public void setRestartWithURL(String url) {

  }

  /**
   * Maps audience to 2 and broadcaster to 1. Any other role gives -1 and is dropped, because only
   * a positive role reaches getStreamState.
   */
  public void setClientRole(MMLiveRoomParams.MMLiveClientRole clientRole) {
    if (linkMicPusherPipeline != null) {
      int role = -1;
      switch (clientRole) {
        case MMLiveRTCClientRoleAudience:
          role = 2;  //直播-> 观众
          break;
        case MMLiveRTCClientRoleBroadcaster:
          role = 1;
          break;
        default:
          role = -1;
          break;
      }

      if (role > 0) {
        linkMicPusherPipeline.getStreamState(role);
      }
    }
  }

  /**
   * Passes the cached audio handler, which is null until addMRtcAudioHandler runs, together with
   * the caller's interval and smooth values.
   */
  public void enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setAudioHandler(mRtcAudioHandler, interval, smooth);
    }
  }

  /**
   * The result comes from the engine's getNetworkStatus, or is -1 without an engine.
   */
  public int updateChannelMediaOptions(ChannelMediaOptions options) {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.getNetworkStatus();
    }
    return -1;
  }



  public void enableRemoteIO(boolean enable) {
  }

  public void enableSoftAEC(boolean enable) {
  }

  public int enterRoom(MMLiveMediaConfig config,
      MMLiveRoomParams roomParams, MMLiveTranscoding liveTranscoding) {
    // Both are stored before validation, so even a call that returns -1 replaces the previous
    // config and params.
    liveMediaConfig = config;
    liveRoomParams = roomParams;

    // Writes into the register's shared AudioOptions object; the engine constructors below read
    // audioRecorder.videoSize, so these values must be in place first. For example, encodeWidth
    // 720 sets encodeWidth, encodeWidthAlt and canvasWidth to 720 unless transcoding later
    // overrides the canvas.
    AudioOptions videoSize = ((RecordManager) moduleRegister).videoSize;
    videoSize.encodeWidth = videoSize.encodeWidthAlt = videoSize.canvasWidth = config.encodeWidth;
    videoSize.encodeHeight = videoSize.encodeHeightAlt = videoSize.canvasHeight = config.encodeHeight;
    videoSize.frameRate = config.videoFPS;
    videoSize.url = config.url;
    videoSize.videoBitrate = config.videoBitRate;
    videoSize.audioChannels = config.audioChannels;
    videoSize.audioSampleRate = config.audioSampleRate;
    videoSize.audioBitrate = config.audioBitrate;
    videoSize.userSig = roomParams.userSig;
    // Only codec type 2 turns useCodecTwo on; every other value leaves it false.
    videoSize.useCodecTwo = config.videoCodecType == 2;

    try {
      // A null or empty user id or channel reports -100 to the event handler, if one is set, and
      // returns -1 before any engine is built.
      if (roomParams.userId == null || roomParams.channel == null || roomParams.userId.length() <= 0
          || roomParams.channel.length() <= 0) {
        if (rtcEventHandler != null) {
          rtcEventHandler.onError(-100);
        }
        return -1;
      }
      // The id is parsed as a long and then cast to int, so values outside int range wrap;
      // "4294967297" becomes 1. A non-numeric id is caught and printed, leaving uid unchanged, and
      // the method continues.
      videoSize.uid = videoSize.uidAlt = (int) Long.parseLong(roomParams.userId);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
		// The transcoding canvas replaces the encode-size canvas only when both of its dimensions
		// are positive.
		if (liveTranscoding != null && liveTranscoding.canvasWidth > 0 && liveTranscoding.canvasHeight > 0) {
      videoSize.canvasWidth = liveTranscoding.canvasWidth;
      videoSize.canvasHeight = liveTranscoding.canvasHeight;
		}

		videoSize.channel = roomParams.channel;

    // Audience maps to 2 and every other role maps to 1; the same value later goes to setFps.
    videoSize.clientRole =
        roomParams.role == MMLiveRoomParams.MMLiveClientRole.MMLiveRTCClientRoleAudience ? 2 : 1;

    videoSize.isHost =  roomParams.isHost;

    // Integer.valueOf throws NumberFormatException for a non-numeric provider, and unlike the uid
    // parse above, this is not caught.
    int provider = Integer.valueOf(mLiveUserConfig.provider).intValue();
    ((RecordManager) moduleRegister).videoSize = videoSize;

    // 根据推流类型选择 RTC 服务类型
    int servicetype = 0;
    // MM maps to 4, TX to 3 and WL to 2, NONE returns -2, and any other push type falls through to
    // 1.
    switch (liveRTCType) {
      case MMLiveTypeConfMM:
        servicetype = 4;
        break;
      case MMLiveTypeConfTX:
        servicetype = 3;
        break;
      case MMLiveTypeConfWL:
        servicetype = 2;
        break;
      case MMLiveTypeConfNONE:
        return -2;
      default:
        servicetype = 1;
        break;
    }

    // confId is passed as the extra constructor argument; TextUtils.isEmpty treats null and ""
    // alike and picks the constructors without it.
    String iUserSig = roomParams.confId;
    // 本地视频关闭时注册空输入
		if (muteLocalVideo || !enableVideo) {
			RecordManager manager = (RecordManager) moduleRegister;
			if (null == manager.engine) {
        throw new InvalidParameterException("Must startRegister first");
			}
      int settingSampleRate = AppLogger.logLevel;
      DefaultPresenter defaultPresenter = new DefaultPresenter();
			manager.audioCapture = defaultPresenter;

			if (null == manager.anchor) {
				manager.anchor = defaultPresenter;
			} else {
				if (manager.source == null) {
					throw new InvalidParameterException("you have to many inout or you should startRegister first");
				}
			}

			// Kept so leaveRoom can unregister this exact presenter.
			emptyInputPipline = defaultPresenter;
		}

    PushUserInfo pushInfo = new PushUserInfo();
    pushInfo.appId = mLiveUserConfig.appid;
    pushInfo.userId = mLiveUserConfig.userid;
    // roomId is copied only when it is non-empty; otherwise PushUserInfo keeps its own default.
    if (!TextUtils.isEmpty(mLiveUserConfig.roomid)) {
      pushInfo.roomId = mLiveUserConfig.roomid;
    }
    // Both fields are parsed with Integer.valueOf, which throws on a non-numeric string.
    pushInfo.provider = Integer.valueOf(mLiveUserConfig.provider);
    pushInfo.businessType =Integer.valueOf(mLiveUserConfig.businessType);

    RecordManager audioRecorder = (RecordManager) moduleRegister;
    AudioEngineBase audioEngineBase = null;
    RtcEngine2 rtcEngine = null;

    // 按服务类型创建连麦推流管线
    synchronized (audioRecorder) {
			// Without an anchor, from the register or from the presenter set above, no engine is
			// built, rtcEngine stays null and the call ends with -3.
			if (null != audioRecorder.anchor) {
        int settingSampleRate = AppLogger.logLevel;
        // Each service type has two constructor forms that differ only in the trailing confId
        // argument; all of them read the same recorder context, engine, anchor model, AudioOptions
        // and surround player.
        if (servicetype == 1) {
					if (TextUtils.isEmpty(iUserSig)) {
            AgoraAudioEngine agoraAudioEngine =
                new AgoraAudioEngine(audioRecorder.getContext(), audioRecorder.engine, audioRecorder.anchor.getModel(),
                    audioRecorder.videoSize, audioRecorder.surroundPlayer);
            rtcEngine = agoraAudioEngine;
            audioEngineBase = agoraAudioEngine;
					} else {
            AgoraAudioEngine agoraAudioEngine = new AgoraAudioEngine(audioRecorder.getContext(), audioRecorder.engine,
                audioRecorder.anchor.getModel(), audioRecorder.videoSize, audioRecorder.surroundPlayer, iUserSig);
            rtcEngine = agoraAudioEngine;
            audioEngineBase = agoraAudioEngine;
					}
        } else if (servicetype == 4) {
					if (TextUtils.isEmpty(iUserSig)) {
            AudioRoomSession audioRoomSession = new AudioRoomSession(audioRecorder.getContext(), audioRecorder.engine,
                audioRecorder.anchor.getModel(), audioRecorder.videoSize, audioRecorder.surroundPlayer);
            rtcEngine = audioRoomSession;
            audioEngineBase = audioRoomSession;
					} else {
            AudioRoomSession audioRoomSession = new AudioRoomSession(audioRecorder.getContext(), audioRecorder.engine,
                audioRecorder.anchor.getModel(), audioRecorder.videoSize, audioRecorder.surroundPlayer,
                iUserSig);
            rtcEngine = audioRoomSession;
            audioEngineBase = audioRoomSession;
					}
        } else if (servicetype == 3) {
					if (TextUtils.isEmpty(iUserSig)) {
            TxRtcEngineImpl txRtcEngineImpl = new TxRtcEngineImpl(audioRecorder.getContext(), audioRecorder.engine,
                audioRecorder.anchor.getModel(), audioRecorder.videoSize, audioRecorder.surroundPlayer);
            rtcEngine = txRtcEngineImpl;
            audioEngineBase = txRtcEngineImpl;
					} else {
            TxRtcEngineImpl txRtcEngineImpl = new TxRtcEngineImpl(audioRecorder.getContext(), audioRecorder.engine,
                audioRecorder.anchor.getModel(), audioRecorder.videoSize, audioRecorder.surroundPlayer,
                iUserSig);
            rtcEngine = txRtcEngineImpl;
            audioEngineBase = txRtcEngineImpl;
					}
				}
        // The new engine receives the push user info, and its audio device becomes the recorder's
        // frame source and, when a pipeline exists, that pipeline's controller. records has its
        // own lock because other code may iterate it.
        if (audioEngineBase != null) {
        audioEngineBase.userInfo = pushInfo;
        audioRecorder.frameSource = audioEngineBase.getAudioDevice();
				if (audioRecorder.pipeline != null) {
          audioRecorder.pipeline.controller = audioEngineBase.getAudioDevice();
				}

				synchronized (audioRecorder.records) {
          audioRecorder.records.add(audioEngineBase);
				}
        }
			}
    }

    // Assigned even when null, so after a failed enterRoom every forwarding method does nothing.
    linkMicPusherPipeline = rtcEngine;

    if (null != rtcEngine) {
      RtcEngine2 record = rtcEngine;

      // Audio starts before the cached settings are replayed. setMicEnabled receives the
      // video-mute flag and setPreviewMirror the audio-mute flag, the same pairing used by
      // setLocalVideoMute and setLocalAudioMute.
      audioEngineBase.startAudio();
      record.setLogPath(liveRoomParams.channelKey);
      record.setAudioOptions(videoSize);
      record.setMicEnabled(muteLocalVideo);
      record.setPreviewMirror(muteLocalAudio);
      record.enableVideo(enableVideo);
      record.setAutoFocus(enableAudio);
      // Goes through the two-argument overload, which re-caches the stored pair and forwards it to
      // setVideoSize.
      setAudioProfile(audioProfile, audioScenario);

      // Record volume is 1 with video enabled and 2 without it, matching setEnableVideo.
      if (enableVideo) {
        record.setRecordVolume(1);
			} else {
        record.setRecordVolume(2);
			}
      record.setFps(videoSize.clientRole);
      // businessType is parsed again here; a non-numeric value throws at this point too.
      record.setAudioGain(Integer.valueOf(mLiveUserConfig.businessType));
      record.setEventHandler(rtcEventHandler);
      record.setVideoListener(videoChannelListener);
      record.setCaptureSource(mRtcEventHandlerAdapter);

      LiveConfigManager.ConfigResult configResult =
          LiveConfigManager.InstanceHolder.instance
              .getConfig(mLiveUserConfig.appid);
			// Remote config is optional. legacyRetry and legacyPriority overwrite the current
			// values only when positive, so 0 or a negative value keeps the existing retryValue and
			// priorityValue.
			if (configResult != null && configResult.remoteConfig != null) {
        ConfigParser.RemoteConfig remoteConfig = configResult.remoteConfig;
        ConfigParser.applyConfig(remoteConfig);

				ConfigParser.RemoteConfig r = configResult.remoteConfig;
        // legacyCount and legacyOffset become true only when exactly 1; timeout, limit and poll
        // are copied as they are, including 0 or negative values.
        videoSize.enableMode = r.legacyCount == 1;
        videoSize.timeoutValue = r.legacyTimeout;
        videoSize.limitValue = r.legacyLimit;
        videoSize.offsetEnabled = r.legacyOffset == 1;
        videoSize.pollValue = r.legacyPoll;
				if (r.legacyRetry > 0) {
          videoSize.retryValue = r.legacyRetry;
				}
				if (r.legacyPriority > 0) {
          videoSize.priorityValue = r.legacyPriority;
				}
			}

			// Transcoding is applied only with a positive bitrate. An empty mid is filled with the
			// room user id on the caller's own object before setLiveTranscoding forwards it.
			if (liveTranscoding != null && liveTranscoding.videoBitrate > 0) {
				if (liveTranscoding.videoBitrate > 0) {
          record.setBeautyLevel(liveTranscoding.videoBitrate);
				}
				if (liveTranscoding.mid == null || liveTranscoding.mid.length() <= 0) {
					liveTranscoding.mid = liveRoomParams.userId;
				}
				setLiveTranscoding(liveTranscoding);
			}
      //设置背景信息
      record.setCustomInfo(mBackgroundImgUrl);

      if (servicetype == 2) {
        record.initialize();
      }

      // Handlers added before this point are attached here; handlers added later are attached
      // directly by their add methods.
      record.setChannelHandler(mRtcChannelHandler);
      record.setTokenExpireHandler(mRtcTokenWillExpireHander);
      record.setSeiHandler(mRtcReceiveSeiHandler);
      record.setPusherHandler(mRtcPusherHandler);

      // Preview is stopped and recording started as the last steps, after every option and handler
      // is set; success returns 0.
      rtcEngine.stopPreview();
      rtcEngine.startRecord();

      return 0;
    }
    // Reached only when no engine was built.
    return -3;
  }

  /**
   * Does nothing without an engine. Otherwise it unregisters the placeholder input once and stops
   * recording, but keeps the engine reference, so getters still query the stopped engine until the
   * next enterRoom replaces it.
   */
  public void leaveRoom() {
    if (linkMicPusherPipeline != null) {
      if (null != emptyInputPipline) {
        ((RecordManager) moduleRegister).removeTask(emptyInputPipline);
        emptyInputPipline = null;
      }
      linkMicPusherPipeline.stopRecord();
    }
  }

  public void setRemoteAudioStreamMute(int uid, boolean remountHome_audio) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setRecordTime(uid, remountHome_audio);
    }
  }

  public void setRemoteDualVideo(boolean remountHome_video) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setAgcEnabled(remountHome_video);
    }
  }

  public void setRemoteVideoStreamMute(int uid, boolean remountHome_video) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setAudioDelay(uid, remountHome_video);
    }
  }

  /**
   * Communication mode maps to 1 and every other mode to 0, sent through setExposure. The mode is
   * stored even when no engine exists.
   */
  public void setRoomMode(MMLiveRoomParams.MMLiveRoomMode mode) {
    mLiveRoomMode = mode;
    if (linkMicPusherPipeline != null) {
      int aseMode = 0;
      switch (mode) {
        case MMLIVEROOMMODECOMMUNICATION:
          aseMode = 1;
          break;
      }
      linkMicPusherPipeline.setExposure(aseMode);
    }
  }

  /**
   * Only stores the params; the next enterRoom overwrites them with its own argument.
   */
  public void setRoomParams(MMLiveRoomParams roomParams) {
    liveRoomParams = roomParams;
  }

  /**
   * Cached so enterRoom can attach it to a later engine, and forwarded at once when an engine
   * exists.
   */
  public void setRtcEventHandler(AudioObserver handler) {
    mRtcEventHandlerAdapter = handler;
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setCaptureSource(mRtcEventHandlerAdapter);
    }
  }

  /**
   * The event handler also receives the -100 error from enterRoom, so it must be set before
   * enterRoom for that report to happen.
   */
  public void setRtcListener(
      MRtcEventHandler rtcEventHandler,
      AudioEventListener videoChannelListener) {
    this.rtcEventHandler = rtcEventHandler;
    this.videoChannelListener = videoChannelListener;
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setEventHandler(rtcEventHandler);
      linkMicPusherPipeline.setVideoListener(videoChannelListener);
    }
  }

  public void setVideoBitrate(int bl) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setLogLevel(bl);
    }
  }

  public void setVoicebackwardsEnable(boolean beforeResolution) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setLooping(beforeResolution);
    }
  }

  /**
   * Stored even without an engine, so enterRoom sends it through setCustomInfo; the default is an
   * empty string.
   */
  public void setmBackgroundImgUrl(String mBackgroundImgUrl) {
    this.mBackgroundImgUrl = mBackgroundImgUrl;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setCustomInfo(this.mBackgroundImgUrl);
    }
  }

  /**
   * Ignores params and returns the engine's getCaptureBitrate result, or -1 without an engine.
   */
  public int startScreenCapture(ScreenCaptureParams params) {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.getCaptureBitrate();
    }
    return -1;
  }

  public void startSurroundMusic(String path) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.open(path);
    }
  }

  public int stopScreenCapture() {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.getAudioVolume();
    }
    return -1;
  }

  public void stopSurroundMusic() {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.stopSurroundMusic();
    }
  }

  public void updateChannelKey(String channelKey) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setToken(channelKey);
    }
  }

  public int updateScreenCaptureParameters(ScreenCaptureParams params) {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.getCameraId();
    }
    return -1;
  }


  /**
   * Long.valueOf throws NumberFormatException for a null or non-numeric uid; accrossOtherRoom
   * below parses its uid the same way.
   */
  public void unaccrossOtherRoom(String uid) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setTimestampOffset(Long.valueOf(uid));
    }
  }

  public void accrossOtherRoom(String uid, int aspectRatio) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.configureTrack(aspectRatio, Long.valueOf(uid));
    }
  }

  /**
   * Returns whatever setMuteState gives for the two flags, or -1 without an engine.
   */
  public int createDataStream(boolean reliable, boolean ordered) {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.setMuteState(reliable, ordered);
    }
    return -1;
  }

  /**
   * Forwards the stream id and bytes unchanged to sendData; returns -1 without an engine.
   */
  public int sendStreamMsg(int systemStreamId, byte[] msg) {
    if (linkMicPusherPipeline != null) {
      return linkMicPusherPipeline.sendData(systemStreamId, msg);
    }
    return -1;
  }

  /**
   * Caches both values before forwarding, so enterRoom can replay them on an engine built later.
   */
  public void setAudioProfile(int quality, int rate) {
    audioProfile = quality;
    audioScenario = rate;
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setVideoSize(quality, rate);
    }
  }

  public void setConferencePlaybackSpeakerphone(boolean enableSpeaker) {
  }

  /**
   * Forwards to the engine's enableAudio and is not cached, so a call made before enterRoom is
   * lost.
   */
  public void setEnableSpeakerphone(boolean enableSpeaker) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.enableAudio(enableSpeaker);
    }
  }

  public void setEnableAudio(boolean enableAudio) {
    this.enableAudio = enableAudio;
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setAutoFocus(enableAudio);
    }
  }

  /**
   * Besides toggling video, it sets record volume to 1 when enabled and 2 when disabled, the same
   * rule enterRoom applies.
   */
  public void setEnableVideo(boolean enableVideo) {
    this.enableVideo = enableVideo;
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.enableVideo(enableVideo);
      if (this.enableVideo) {
        linkMicPusherPipeline.setRecordVolume(1);
      } else {
        linkMicPusherPipeline.setRecordVolume(2);
      }
    }
  }

  /**
   * Independent of the RTC engine: it sets the uploader on the register's pipeline manager
   * whenever both the register and that manager exist.
   */
  public void setLiveEngineLogsUpload(Uploader uploader) {
    if (moduleRegister != null){
      PipelineManager pipeline = ((RecordManager) moduleRegister).engine;
      if (pipeline != null) {
        pipeline.config = uploader;
      }
    }
  }

  /**
   * The shared canvas size changes only when width and height are both positive and the
   * AudioOptions exist. The transcoding's toString is then forwarded through setAudioPath, and
   * nothing at all happens without an engine.
   */
  public void setLiveTranscoding(MMLiveTranscoding transcoding) {
    if (linkMicPusherPipeline != null && transcoding != null) {
      if (((RecordManager) moduleRegister).videoSize != null && transcoding.canvasWidth > 0) {
        if (transcoding.canvasHeight > 0) {
          ((RecordManager) moduleRegister).videoSize.canvasHeight = transcoding.canvasHeight;
          ((RecordManager) moduleRegister).videoSize.canvasWidth = transcoding.canvasWidth;
        }
      }
      linkMicPusherPipeline.setAudioPath(transcoding.toString());
    }
  }

  public void setLocalAudioMute(boolean enable) {
    this.muteLocalAudio = enable;
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setPreviewMirror(enable);
    }
  }

  public void setLocalVideoMute(boolean enable) {
    this.muteLocalVideo = enable;
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setMicEnabled(enable);
    }
  }

  public void setMasterAudioVolume(float volume) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setVolume(volume);
    }
  }

  public void setMusicVolume(int volume) {
    // The volume is logged through the reporter even when no engine exists.
    LiveReporter.LiveReporterHolder.instance.log("setMusicVolumeRTC:" + volume);
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setVolumeLevel(volume);
    }
  }

  /**
   * Scales by 100 and truncates toward zero, so 0.5 sends 50 and 0.999 sends 99.
   */
  public void setPlaybackVolume(float volume) {
    if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.setAudioMode((int) (100 * volume));
    }
  }

  /**
   * Does nothing; the URL is ignored.
   */
  public void updateConferenceBackgroundImage(String url) {}

  public void addMRtcPusherHandler(MRtcPusherHandler mRtcPusherHandler) {
    this.mRtcPusherHandler = mRtcPusherHandler;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setPusherHandler(this.mRtcPusherHandler);
    }
  }

  public void addMRtcChannelHandler(MRtcChannelHandler mRtcChannelHandler) {
    this.mRtcChannelHandler = mRtcChannelHandler;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setChannelHandler(this.mRtcChannelHandler);
    }
  }

  public void addReceiveSeiHandler(MRtcReceiveSeiHandler mRtcReceiveSeiHandler) {
    this.mRtcReceiveSeiHandler = mRtcReceiveSeiHandler;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setSeiHandler(this.mRtcReceiveSeiHandler);
    }
  }

  public void addMRtcTokenWillExpireHander(MRtcTokenWillExpireHander mRtcTokenWillExpireHander) {
    this.mRtcTokenWillExpireHander = mRtcTokenWillExpireHander;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setTokenExpireHandler(this.mRtcTokenWillExpireHander);
    }
  }

  /**
   * Attaches with a fixed interval and smooth of 100; enableAudioVolumeIndication uses the
   * caller's values instead.
   */
  public void addMRtcAudioHandler(MRtcAudioHandler mRtcAudioHandler) {
    this.mRtcAudioHandler = mRtcAudioHandler;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setAudioHandler(mRtcAudioHandler, 100, 100);
    }
  }

	/**
	 * Ignores profileType and calls switchCamera, returning 0, or -1 without an engine. It does
	 * not touch the audioScenario field set by setAudioProfile(int, int).
	 */
	public int setAudioScenario(int profileType) {
		if (linkMicPusherPipeline != null) {
      linkMicPusherPipeline.switchCamera();
			return 0;
		}
		return -1;
	}
}
