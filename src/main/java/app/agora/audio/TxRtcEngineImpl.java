/*
 * Maps the RtcEngine2 interface onto a push filter and a cloud room session, so callers control
 * real-time audio, video, room and music features through one engine object. Both constructors
 * wrap the pipeline's render thread and channel endpoint in a TxPushFilter, which serves as both
 * recorder and pusher. Most setters only store a value on that filter. Room-level actions look up
 * the RoomSession held by the OneSecAdapter in the EngineSingleton, and do nothing when the
 * adapter, its session or its cloud engine is null. Values set before startRecord (role, scene,
 * business type, listeners) are copied onto the filter when recording starts, and stopRecord
 * removes the filter and restores the player's audio format.
 */
package app.agora.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;
import com.tencent.liteav.audio.TXAudioEffectManagerImpl;
import com.tencent.liteav.basic.log.TXCLog;

import app.onesec.OneSecAdapter;
import rtc.RtcEngine2;
import music.SurroundMusicListener;
import trtc.CloudEngine;
import trtc.CloudHolder;
import trtc.JoinTask;
import trtc.ResetStateTask;
import collection.LongKeyMap;
import config.EngineConfig;
import app.audio2.AudioRecordController;
import core.EngineSingleton;
import media.camera.DebugFlags;
import listener.AudioEventListener;
import logging.AppLogger;
import music.MusicParam;
import options.AudioOptions;
import gpu.pipeline.CameraEventSink;
import gpu.pipeline.ChannelEndpoint;
import gpu.pipeline.PipelineManager;
import app.audio.SurroundMusicPlayer;
import preview.PreviewConfig;
import app.push5.AudioObserver;
import app.push5.TxPushFilter;
import audio2.AudioRecorderImpl;
import report.CloudAudioReporter;
import session.MixConfig;
import session.RoomSession;
import task.SendCustomMessageTask;

import java.io.UnsupportedEncodingException;

public final class TxRtcEngineImpl extends AudioEngineBase implements RtcEngine2 {
   /**
    * Held here as well as on the pusher so that startRecord can assign it to the pusher again.
    */
   public AudioEventListener audioEventListener;
   /**
    * Held here as well as on the pusher so that startRecord can assign it to the pusher again.
    */
   public MRtcEventHandler eventHandler;
   /**
    * Starts at 2. setRecordVolume overwrites it, and startRecord copies it into the reporter's
    * mode.
    */
   public int role;
   /**
    * Set to -1 in both constructors. startRecord copies it into the pusher's defaultValue.
    */
   public final int defaultValue;
   /**
    * A value of -1 means unset. startRecord passes it to the pusher only after setBusinessType has
    * stored another value.
    */
   public int businessType;
   /**
    * The constructors also store this object as the base recorder, so recording and pushing share
    * one filter.
    */
   public final TxPushFilter pusher;

   /**
    * Differs from the other constructor only in passing the tag on to the TxPushFilter.
    */
   public TxRtcEngineImpl(
      Context context,
      AudioRecorderImpl recorder,
      EngineConfig configuration,
      AudioOptions options,
      SurroundMusicPlayer player,
      String tag
   ) {
      super(context, recorder, configuration, options, player);
      new LongKeyMap<>();
      this.role = 2;
      this.defaultValue = -1;
      this.businessType = -1;
      Context appContext = this.getContext();
      // The base audioProcessor must be a PipelineManager here, because its render thread and that
      // thread's channel endpoint are needed to build the push filter.
      CameraEventSink renderThread = ((PipelineManager) this.audioProcessor).renderThread;
      ChannelEndpoint channelEndpoint = renderThread.channelEndpoint;
      TxPushFilter pushFilter = new TxPushFilter(appContext, channelEndpoint, renderThread, options, tag);
      // Replaces the recorder given to super, so the base class records through the push filter.
      this.recorder = pushFilter;
      this.pusher = pushFilter;
   }

   public TxRtcEngineImpl(
      Context context,
      AudioRecorderImpl recorder,
      EngineConfig configuration,
      AudioOptions options,
      SurroundMusicPlayer player
   ) {
      super(context, recorder, configuration, options, player);
      new LongKeyMap<>();
      this.role = 2;
      this.defaultValue = -1;
      this.businessType = -1;
      Context appContext = this.getContext();
      CameraEventSink renderThread = ((PipelineManager) this.audioProcessor).renderThread;
      ChannelEndpoint channelEndpoint = renderThread.channelEndpoint;
      TxPushFilter pushFilter = new TxPushFilter(appContext, channelEndpoint, renderThread, options);
      this.recorder = pushFilter;
      this.pusher = pushFilter;
   }

   @Override
   public final int enableAudio(boolean val) {
      if (this.pusher != null) {
         this.pusher.setSpeakerOn(val);
         return 1;
      } else {
         return -1;
      }
   }

   @Override
   public final void initialize() {
      if (this.pusher != null) {
         DebugFlags.trace("true", "TxPushFilter");
      }
   }

   @Override
   public final void connectOtherRoom(int userId, long roomId) {
      if (this.pusher != null) {
         String roomName = String.valueOf(roomId);
         // The int user id is widened to long to match the pusher and task fields.
         long otherUserId = userId;
         this.pusher.eventLogger.log(new Object[]{"connectOtherRoom", roomName, otherUserId});
         // The join is dispatched only after the reporter has marked itself joined. Before that,
         // only the stored fields below record the request.
         if ((OneSecAdapter) EngineSingleton.getInstance().adapter != null && this.pusher.reporter.joined) {
            RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
            if (session != null) {
               CloudEngine cloudEngine = session.cloudEngine;
               if (cloudEngine != null) {
                  TXCLog.e(2, "OneSecAdapter", session + " connectOtherRoom roomName = " + roomName + " userId = " + otherUserId);
                  CloudHolder holder = cloudEngine.holder;
                  JoinTask task = new JoinTask(holder, roomName, otherUserId);
                  Handler handler = holder.handler;
                  // run directly when already on the holder's thread
                  if (handler.getLooper() == Looper.myLooper()) {
                     task.run();
                  } else {
                     handler.post(task);
                  }
               }
            }
         }

         // These fields are cleared again by setTimestampOffset.
         this.pusher.connectedOtherRoom = true;
         this.pusher.otherRoomId = roomName;
         this.pusher.otherRoomUserId = otherUserId;
      }
   }

   @Override
   public final void setMuteLocal(boolean val) {
      if (this.pusher != null) {
         this.pusher.localAudioMuted = val;
         if ((OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
            RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
            if (session != null) {
               session.muteLocalAudio(val);
            }
         }
      }
   }

   @Override
   public final int queryAudioState(int val) {
      return 0;
   }

   @Override
   public final void setAudioMode(int val) {
      if (this.pusher != null && (OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
         float volume = 1.0F;
         float scaled = val * 1.0F / 100.0F;
         // Only results up to 1.0 replace the default, so the value is capped at 1.0 but has no
         // lower bound at this step.
         if (!(scaled > 1.0F)) {
            volume = scaled;
         }

         RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
         if (session != null) {
            CloudEngine cloudEngine = session.cloudEngine;
            if (cloudEngine != null) {
               TXCLog.e(2, "OneSecAdapter", session + " setPlaybackVolume: " + volume);
               // Volumes from 0 to 4 are accepted. Anything outside that range is logged at a
               // higher level and not applied.
               if (!(volume < 0.0F) && !(volume > 4.0F)) {
                  cloudEngine.setPlaybackVolume(volume);
               } else {
                  TXCLog.e(4, "OneSecAdapter", session + "setPlaybackVolume: invalid volume = " + volume);
               }
            }
         }
      }
   }

   @Override
   public final void setLoopback(boolean val) {
      if (this.pusher != null && (OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
         RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
         if (session != null) {
            CloudEngine cloudEngine = session.cloudEngine;
            if (cloudEngine != null) {
               TXCLog.e(2, "OneSecAdapter", session + " muteAllRemoteAudio: mute = " + val);
               cloudEngine.muteAllRemoteAudio(val);
            }
         }
      }
   }

   @Override
   public final void pause() {
      int logLevel = AppLogger.level;
      if (this.pusher != null) {
         ((AudioRecorderImpl) this.audioProcessor).setPushFilter(null);
         super.pause();
      }
   }

   @Override
   public final void muteRemoteVideo(long userId, boolean mute) {
      if (this.pusher != null && (OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
         RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
         if (session != null) {
            CloudEngine cloudEngine = session.cloudEngine;
            if (cloudEngine != null) {
               TXCLog.e(2, "OneSecAdapter", session + " muteRemoteVideo: userId = " + userId + " mute = " + mute);
               cloudEngine.muteRemoteVideo(userId, mute);
            }
         }
      }
   }

   @Override
   public final void setVolume(float var1) {
      if (this.pusher != null) {
         this.pusher.setVolume(var1);
      }

      super.setVolume(var1);
   }

   @Override
   public final void setToken(String token) {
      if (this.pusher != null) {
         this.pusher.token = token;
      }
   }

   @Override
   public final void release() {
   }

   @Override
   public final void setChannelHandler(MRtcChannelHandler handler) {
      if (this.pusher != null) {
         this.pusher.channelHandler = handler;
      }
   }

   @Override
   public final int setMuteState(boolean var1, boolean var2) {
      return 0;
   }

   @Override
   public final boolean open(String url) {
      if (this.pusher != null) {
         DebugFlags.trace("" + url, "TxPushFilter");
         int logLevel = AppLogger.level;
         if (this.pusher.musicPlayer != null) {
            SurroundMusicListener listener = ((SurroundMusicPlayer) this.pusher.musicPlayer).statusListener;
            if (listener != null) {
               // The listener gets a null first argument and is called before any session check,
               // so it fires even when nothing is played.
               listener.OnSurroundMusicStatus(null, 1, 0);
            }
         }

         if ((OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
            RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
            if (session != null && session.cloudEngine != null) {
               TXCLog.e(2, "OneSecAdapter", session + " playMusicWithUrl: url = " + url + " loopback = false repeat = 1");
               MusicParam param = new MusicParam(url);
               // The param gets a loop count of 0 and publish set, and is then passed to i on
               // TXAudioEffectManagerImpl.a_2.a.
               param.loopCount = 0;
               param.publish = true;
               TXAudioEffectManagerImpl.a_2.a.i(param);
            }
         }
      }

      return false;
   }

   @Override
   public final void setAudioEventListener(AudioEventListener listener) {
      this.audioEventListener = listener;
      if (this.pusher != null) {
         this.pusher.audioEventListener = listener;
      }
   }

   @Override
   public final int releaseRecord() {
      return 0;
   }

   @Override
   public final void setAecEnabled(boolean var1) {
      int logLevel = AppLogger.level;
   }

   @Override
   public final void resumeMusic() {
      if (this.pusher != null) {
         DebugFlags.trace("", "TxPushFilter");
         if ((OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
            RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
            if (session != null && session.cloudEngine != null) {
               TXCLog.e(2, "OneSecAdapter", session + " resumeMusic: ");
               TXAudioEffectManagerImpl.a_2.a.f();
            }
         }
      }

      super.resumeMusic();
   }

   @Override
   public final void setEventHandler(MRtcEventHandler handler) {
      this.eventHandler = handler;
      if (this.pusher != null) {
         this.pusher.eventHandler = handler;
      }
   }

   @Override
   public final void setSeiHandler(MRtcReceiveSeiHandler handler) {
      if (this.pusher != null) {
         this.pusher.seiHandler = handler;
      }
   }

   @Override
   public final void setBeautyLevel(int var1) {
      if (this.pusher != null) {
         this.pusher.beautyLevel = var1 / 1000;
      }
   }

   @Override
   public final void setAudioHandler(MRtcAudioHandler handler, int var2, int audioDeviceType) {
      super.setAudioHandler(handler, var2, audioDeviceType);
      if (this.pusher != null) {
         this.pusher.audioHandler = handler;
      }
   }

   @Override
   public final int getPreviewState() {
      return 0;
   }

   @Override
   public final void seekTo(long var1) {
      if (this.pusher != null) {
         DebugFlags.trace("" + (int) var1, "TxPushFilter");
      }

      super.seekTo(var1);
   }

   @Override
   public final void muteRemoteAudio(long userId, boolean mute) {
      if (this.pusher != null && (OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
         RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
         if (session != null) {
            CloudEngine cloudEngine = session.cloudEngine;
            if (cloudEngine != null) {
               TXCLog.e(2, "OneSecAdapter", session + " muteRemoteAudio: userId = " + userId + " mute = " + mute);
               cloudEngine.muteRemoteAudio(userId, mute);
            }
         }
      }
   }

   @Override
   public final void startAudio() {
   }

   @Override
   public final void setRole(int role) {
      if (this.pusher != null) {
         DebugFlags.trace("" + role, "TxPushFilter");
         this.pusher.eventLogger.log(new Object[]{"setRole", role});
         this.pusher.clientRole = role;
      }
   }

   @Override
   public final int setZoomLevel(int var1) {
      return 0;
   }

   @Override
   public final void setVolumeLevel(int var1) {
   }

   @Override
   public final void setAudioGain(int scene) {
      super.setAudioGain(scene);
      this.scene = scene;
      if (this.pusher != null) {
         this.pusher.eventLogger.log(new Object[]{"setBusinessType", scene});
         this.pusher.reporter.scene = scene;
      }
   }

   @Override
   public final void enableVideo(boolean val) {
      if (this.pusher != null && (OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
         RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
         if (session != null) {
            session.muteLocalAudio(!val);
         }
      }
   }

   @Override
   public final void prepare() {
      if (this.pusher != null) {
         DebugFlags.trace("", "TxPushFilter");
         if ((OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
            RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
            if (session != null && session.cloudEngine != null) {
               TXCLog.e(2, "OneSecAdapter", session + " pauseMusic: ");
               TXAudioEffectManagerImpl.a_2.a.d();
            }
         }
      }

      super.prepare();
   }

   @Override
   public final int sendData(int streamId, byte[] data) {
      if (this.pusher != null && (OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
         RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
         if (session != null) {
            CloudEngine cloudEngine = session.cloudEngine;
            if (cloudEngine != null && data != null) {
               String msg;
               try {
                  msg = new String(data, "UTF-8");
               } catch (UnsupportedEncodingException e) {
                  TXCLog.a("TRTCCloudImpl", "invalid message data", e);
                  msg = null;
               }

               // When the engine's appScene is 21, the message is dropped and only an API log line
               // is written.
               if (cloudEngine.appScene == 21) {
                  cloudEngine.apiLog("ignore send custom cmd msg for audience");
               } else {
                  long currentTimeMillis = System.currentTimeMillis();
                  // The first send starts the one-second window at the current time.
                  if (cloudEngine.lastSendMsgTime == 0L) {
                     cloudEngine.lastSendMsgTime = currentTimeMillis;
                  }

                  long elapsed = currentTimeMillis - cloudEngine.lastSendMsgTime;
                  boolean allowSend = true;
                  // at most 30 messages or 8192 characters within one second
                  if (elapsed < 1000L) {
                     int sendCount = cloudEngine.sendMsgCount;
                     int sendSize;
                     // The limits are checked before the new message is counted, so one message
                     // can push the total past 8192. For example, with 8000 characters already
                     // counted, a 500-character message is accepted and the total becomes 8500,
                     // and any further message in that second is refused. Sizes are counted in
                     // characters, not bytes.
                     if (sendCount < 30 && (sendSize = cloudEngine.sendMsgSize) < 8192) {
                        cloudEngine.sendMsgCount = sendCount + 1;
                        cloudEngine.sendMsgSize = msg.length() + sendSize;
                     } else {
                        TXCLog.e(4, "TRTCCloudImpl", "send msg too more self:" + cloudEngine.hashCode());
                        // A refused message leaves the count and size unchanged.
                        allowSend = false;
                     }
                  } else {
                     // Once 1000 ms or more have passed, the window restarts at this message, with
                     // a count of 1 and a size equal to its length.
                     cloudEngine.lastSendMsgTime = currentTimeMillis;
                     cloudEngine.sendMsgCount = 1;
                     cloudEngine.sendMsgSize = msg.length();
                  }

                  if (allowSend) {
                     cloudEngine.runOnSdkThread(new SendCustomMessageTask(cloudEngine, msg));
                  }
               }
            }
         }
      }

      return 0;
   }

   @Override
   public final void setPusherHandler(MRtcPusherHandler handler) {
      if (this.pusher != null) {
         this.pusher.pusherHandler = handler;
      }
   }

   @Override
   public final int getStreamState(int newRole) {
      if (this.pusher != null) {
         this.pusher.eventLogger.log(new Object[]{"changeRole", newRole});
         int logLevel = AppLogger.level;
         if (newRole != this.pusher.clientRole && (OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
            CloudAudioReporter reporter = this.pusher.reporter;
            this.pusher.clientRole = newRole;
            // role 2 is the audience role
            if ((reporter.clientRole = newRole) == 2L) {
               this.pusher.switchToAudience();
               this.pusher.reporter.roleName = "TencentAudience";
               RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
               if (session != null) {
                  session.switchRole(2);
               }
               return 0;
            }

            this.pusher.switchToAnchor();
            // The reporter's role name depends on whether the pusher's link role equals "M".
            this.pusher.reporter.roleName = "M".equals(this.pusher.getLinkRole()) ? "TencentMaster" : "TencentSlaver";
            RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
            if (session != null) {
               session.switchRole(1);
            }
            return 0;
         }
      }

      return -1;
   }

   @Override
   public final void setBusinessType(int val) {
      this.businessType = val;
   }

   @Override
   public final int getAudioVolume() {
      return 0;
   }

   @Override
   public final int setResolution(int var1, int var2, int var3) {
      return 0;
   }

   @Override
   public final void setPreviewMirror(boolean val) {
      if (this.pusher != null) {
         long videoMuted = val ? 1L : 0L;
         this.pusher.reporter.videoMuted = videoMuted;
         if ((OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
            RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
            if (session != null) {
               session.muteLocalVideo(val);
            }
         }
      }
   }

   @Override
   public final int setBitrateMode(int var1) {
      return 0;
   }

   @Override
   public final void setCaptureSource(AudioObserver source) {
      if (this.pusher != null) {
         this.pusher.audioObserver = source;
      }
   }

   @Override
   public final void muteAllRemoteVideo(boolean mute) {
      if (this.pusher != null && (OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
         RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
         if (session != null) {
            CloudEngine cloudEngine = session.cloudEngine;
            if (cloudEngine != null) {
               TXCLog.e(2, "OneSecAdapter", session + " muteAllRemoteVideo: mute = " + mute);
               cloudEngine.muteAllRemoteVideo(mute);
            }
         }
      }
   }

   @Override
   public final int getDecibels() {
      return 0;
   }

   @Override
   public final void enableAudioBitrateAdapter(boolean var1) {
   }

   @Override
   public final void setTimestampOffset(long var1) {
      if (this.pusher != null) {
         this.pusher.eventLogger.log(new Object[]{"disconnectOtherRoom"});
         if ((OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
            RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
            if (session != null) {
               CloudEngine cloudEngine = session.cloudEngine;
               if (cloudEngine != null) {
                  TXCLog.e(2, "OneSecAdapter", session + " disconnectOtherRoom");
                  CloudHolder holder = cloudEngine.holder;
                  ResetStateTask task = new ResetStateTask(holder);
                  Handler handler = holder.handler;
                  // run directly when already on the holder's thread
                  if (handler.getLooper() == Looper.myLooper()) {
                     task.run();
                  } else {
                     handler.post(task);
                  }
               }
            }
         }

         // Cleared even when there was no session to reset, so the pusher always ends up marked as
         // not connected.
         this.pusher.connectedOtherRoom = false;
         this.pusher.otherRoomId = "";
         this.pusher.otherRoomUserId = 0L;
      }
   }

   @Override
   public final void setAgcEnabled(boolean var1) {
      if (this.pusher != null) {
         DebugFlags.trace("" + var1, "TxPushFilter");
         int logLevel = AppLogger.level;
         this.pusher.agcEnabled = var1;
      }
   }

   @Override
   public final void setMute(boolean mute) {
      super.setMute(mute);
      if (this.pusher != null) {
         if (mute) {
            this.pusher.setVolume(0.0F);
         } else {
            this.pusher.setVolume(1.0F);
            this.pusher.reporter.videoMuted = 0L;
            if ((OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
               RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
               if (session != null) {
                  session.muteLocalVideo(false);
               }
            }
         }
      }
   }

   @Override
   public final int setCropRegion(int var1, int var2, int var3) {
      return 0;
   }

   @Override
   public final void setLogLevel(int level) {
   }

   @Override
   public final int enableEarBack(boolean var1) {
      return 0;
   }

   @Override
   public final long getDuration() {
      long duration = 0L;
      if (this.pusher != null) {
         DebugFlags.trace("", "TxPushFilter");
         if ((OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
            RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
            if (session != null && session.cloudEngine != null) {
               duration = TXAudioEffectManagerImpl.a_2.a.b();
            }
         }
      }

      return duration;
   }

   @Override
   public final void setTokenExpireHandler(MRtcTokenWillExpireHander handler) {
      if (this.pusher != null) {
         this.pusher.tokenWillExpireHandler = handler;
      }
   }

   @Override
   public final void onEventString(String var1) {
      if (this.pusher != null) {
         this.pusher.token = var1;
      }
   }

   @Override
   public final void startPreview() {
   }

   @Override
   public final void setVideoSize(int var1, int var2) {
      // Only 1, 2 or 3 is stored. Zero, negative values and values above 3 are ignored.
      if (this.pusher != null && var1 > 0 && var1 <= 3) {
         this.pusher.videoSize = var1;
      }
   }

   @Override
   public final int selectAudioTrack(int var1) {
      return 0;
   }

   @Override
   public final void startRecord() {
      int logLevel = AppLogger.level;
      if (this.pusher != null) {
         long mode = this.role;
         CloudAudioReporter reporter = this.pusher.reporter;
         // Role and scene set before this call take effect here, because they were only stored on
         // this engine until now.
         reporter.mode = mode;
         this.pusher.defaultValue = this.defaultValue;
         int scene = this.scene;
         this.pusher.eventLogger.log(new Object[]{"setBusinessType", scene});
         reporter.scene = scene;
         this.pusher.audioEventListener = this.audioEventListener;
         this.pusher.eventHandler = this.eventHandler;
         // Clears both flags so the filter runs again after an earlier stop or pause.
         this.pusher.stopped = false;
         this.pusher.paused = false;
      }

      // The default of -1 leaves the business type the pusher already holds.
      if (this.businessType != -1) {
         this.pusher.businessType = this.businessType;
      }

      ((AudioRecorderImpl) this.audioProcessor).addPushFilter(this.pusher);

      // The recorder is the push filter assigned in the constructor.
      if (this.recorder == null) {
         return;
      }

      // The player control becomes the recorder's callback before the format is changed.
      this.recorder.setCallback(this.playerControl);

      if (this.playerControl != null) {
         SurroundMusicPlayer player = (SurroundMusicPlayer) this.playerControl;
         // While recording, the player is set to mono at the preview sample rate with the tag
         // "TX".
         player.setAudioFormat(2048, this.previewConfig.sampleRate, 1, "TX");
      }

      super.startRecord();
   }

   @Override
   public final void stopRecord() {
      int logLevel = AppLogger.level;
      if (this.audioProcessor != null) {
         ((PipelineManager) this.audioProcessor).removeFilter(this.recorder);
      }

      super.stopRecord();

      // restore the player's own audio format
      if (this.playerControl != null) {
         SurroundMusicPlayer player = (SurroundMusicPlayer) this.playerControl;
         // The player is reset before its format is restored. The restored format uses the
         // preview's channel count rather than the mono setting from startRecord.
         player.reset();
         PreviewConfig previewConfig = this.previewConfig;
         player.setAudioFormat(2048, previewConfig.sampleRate, previewConfig.channelCount, "Momo");
      }
   }

   @Override
   public final void stopSurroundMusic() {
      if (this.pusher != null) {
         this.pusher.stopSurroundMusic();
      }

      super.stopSurroundMusic();
   }

   @Override
   public final int getNetworkStatus() {
      return 0;
   }

   @Override
   public final AudioRecordController getRecordController() {
      return this.pusher;
   }

   @Override
   public final void setRecordVolume(int val) {
      this.role = val;
      if (this.pusher != null) {
         this.pusher.reporter.mode = val;
      }
   }

   @Override
   public final int setAudioEnc(int var1) {
      return 0;
   }

   @Override
   public final long getPosition() {
      if (this.pusher != null) {
         OneSecAdapter adapter = (OneSecAdapter) EngineSingleton.getInstance().adapter;
         long position = 0L;
         if (adapter != null) {
            RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
            if (session != null) {
               position = session.cloudEngine != null ? 0L : 0L;
            }
         }
         return position;
      }

      return super.getPosition();
   }

   @Override
   public final void setAutoFocus(boolean var1) {
      if (this.pusher != null && (OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
         RoomSession session = ((OneSecAdapter) EngineSingleton.getInstance().adapter).engine;
         if (session != null) {
            session.muteLocalVideo(!var1);
         }
      }
   }

   @Override
   public final void seekTo2(boolean var1) {
      super.seekTo2(var1);
   }

   @Override
   public final void setCustomInfo(String url) {
      if (this.pusher != null) {
         DebugFlags.trace("setVideoMixerBackgroundImgUrl:" + url, "TxPushFilter");
         if ((OneSecAdapter) EngineSingleton.getInstance().adapter != null) {
            MixConfig config = ((OneSecAdapter) EngineSingleton.getInstance().adapter).config;
            config.backgroundImage = url;
            // Before joining, nothing is sent to the cloud engine.
            if (this.pusher.reporter.joined) {
               OneSecAdapter adapter = (OneSecAdapter) EngineSingleton.getInstance().adapter;
               if (adapter.engine != null) {
                  config.toString();
                  RoomSession session = adapter.engine;
                  CloudEngine cloudEngine = session.cloudEngine;
                  if (cloudEngine != null) {
                     TXCLog.e(2, "OneSecAdapter", session + " setMixTranscodingConfig: config = " + config);
                     cloudEngine.setMixTranscodingConfig(config);
                  }
               }
            }
         }
      }
   }
}
