/*
 * Wraps a room session of a real-time audio and video engine. The constructor prepares an audio
 * mix config and creates the session with EventRelay as its listener. joinRoom fills join and
 * stream parameters and enters a room, and sendCustomVideoTexture feeds caller-rendered OpenGL
 * textures to the engine's render pipeline. Engine events pass from EventRelay to
 * CallbackDispatcher, which forwards them to an optional RoomEventCallback, some directly on the
 * calling thread and some posted to the main thread. The session is created lazily, and each
 * engine call here is skipped while the session or its engine is null.
 */
package app.onesec;

import android.content.Context;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.basic.log.TXCLog;

import storage.VideoPathConfig;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import rtc.AppConfig;
import rtc.BaseEventListener;
import rtc.JoinParams;
import rtc.MixConfig;
import rtc.RemoteStreamStats;
import rtc.RoomSession;
import stream.StreamInfo;
import rtc.StreamParams;

import resource.loader.LatchedTask;
import render.RenderPipeline;

import trtc.CloudEngine;
import trtc.CreateCombinerTask;
import trtc.ReleaseVideoResourcesTask;
import trtc.SendYuvFrameTask;

public final class OneSecAdapter {

    // account values of the cloud service
    private static final int CLOUD_APP_ID = 0;
    private static final int CLOUD_BIZ_ID = 0;

    /**
     * Collects the appId of each joinRoom call made with markId set; as a plain list it keeps
     * duplicates.
     */
    public final ArrayList<Long> markedIds = new ArrayList<>();

    /**
     * The same list object is assigned to mixConfig.streams, so entries added here are the streams
     * the mix config sees.
     */
    public final ArrayList<StreamInfo> streamInfos;
    public final MixConfig mixConfig;
    public final CallbackDispatcher dispatcher;
    /**
     * Null until created by the constructor or joinRoom; it is public and mutable, so each method
     * reads it into a local before the null checks.
     */
    public RoomSession session;
    public final Context context;
    /**
     * One listener instance is passed to every RoomSession.create call here, so a recreated
     * session still reports to the same dispatcher.
     */
    public final OneSecAdapter.EventRelay eventRelay = new EventRelay();

    public OneSecAdapter(Context context, long userId, long appId) {
        // Sets a static path shared by the whole process, so each new adapter overwrites it;
        // getDir with mode 0 creates the private app directory if needed, and the video folder
        // lies under it.
        VideoPathConfig.videoDir = context.getApplicationContext().getDir("mm_source", 0).getAbsolutePath() + "/quick_chat_video";
        this.context = context;
        this.dispatcher = new CallbackDispatcher();
        this.streamInfos = new ArrayList<>();
        this.mixConfig = new MixConfig();
        // Audio mix settings: 2 channels at 44100 Hz with a bitrate value of 64.
        this.mixConfig.audioChannels = 2;
        this.mixConfig.sampleRate = 44100;
        this.mixConfig.bitrate = 64;
        this.mixConfig.streams = this.streamInfos;
        if (session == null) {
            session = RoomSession.create(context, new AppConfig(appId), this.eventRelay);
        }
    }

    /**
     * Enters a room with the given identity and video settings, then enables volume reports; when
     * the session has no engine both steps are skipped without any error.
     */
    public final void joinRoom(long roomId, long appId, String userId, byte[] signature, int roleType, boolean markId,
            int bitrateBps, String extraInfo, int videoWidth, int fps, int videoHeight) {
        JoinParams joinParams = new JoinParams();
        joinParams.userId = userId;
        // The room number is fixed at -1; the room itself is given by roomId.
        joinParams.roomNumber = -1;
        joinParams.signature = signature;
        joinParams.roleType = roleType;
        joinParams.version = 1;
        joinParams.cloudAppId = CLOUD_APP_ID;
        joinParams.bizId = CLOUD_BIZ_ID;
        joinParams.roomId = roomId;
        joinParams.appId = appId;
        joinParams.extraInfo = extraInfo;
        // Recreates the session with this call's appId if the field was cleared after
        // construction.
        if (session == null) {
            session = RoomSession.create(context, new AppConfig(appId), eventRelay);
        }
        StreamParams streamParams = new StreamParams();
        streamParams.appScene = 2;
        streamParams.enableAudio = true;
        // Integer division, for example 1500000 becomes 1500 and any value under 1000 becomes 0.
        streamParams.bitrate = bitrateBps / 1000;
        // With markId set, appId is also recorded in markedIds.
        if (markId) {
            streamParams.resolution = 11;
            markedIds.add(Long.valueOf(appId));
        } else {
            streamParams.resolution = 11;
        }
        streamParams.videoWidth = videoWidth;
        streamParams.fps = fps;
        streamParams.videoHeight = videoHeight;
        // Joining is requested before the volume indication, and each step rereads the session
        // field on its own.
        RoomSession joinSession = session;
        if (joinSession != null) {
            CloudEngine engine = joinSession.engine;
            if (engine != null) {
                TXCLog.e(2, "OneSecAdapter", joinSession + " joinRoom, params = " + joinParams + ", config = " + streamParams);
                engine.joinRoom(joinParams, streamParams);
            }
        }
        RoomSession volumeSession = session;
        if (volumeSession != null) {
            CloudEngine engine = volumeSession.engine;
            if (engine != null) {
                TXCLog.e(2, "OneSecAdapter", volumeSession + " setAudioVolumeIndication: interval = 1000");
                // Requests volume reports with an interval of 1000, the value also written to the
                // log line above.
                engine.setAudioVolumeIndication(1000);
            }
        }
    }

    /**
     * Hands one caller-rendered texture to the engine: it updates the encoder size on change,
     * rebinds the render pipeline when the thread or EGL context differs from the last call, and
     * then posts a frame task. glFinish acts on the calling thread's current GL context, so it
     * should be called on the thread that owns eglContext.
     */
    public final void sendCustomVideoTexture(int textureId, int width, int height, EGLContext eglContext) {
        RoomSession currentSession = session;
        if (currentSession != null) {
            CloudEngine engine = currentSession.engine;
            if (engine != null) {
                StreamParams streamParams = engine.streamParams;
                boolean pipelineStarted = false;
                // Without stream parameters the frame size is neither tracked nor pushed to the
                // encoder.
                if (streamParams != null) {
                    boolean sizeChanged;
                    // Example: last frame 720x1280 and this one 1080x1920, so the engine stores
                    // the new size and reconfigures the encoder with the stored fps and bitrate;
                    // an equal size changes nothing.
                    if (engine.videoWidth == width && engine.videoHeight == height) {
                        sizeChanged = false;
                    } else {
                        engine.videoWidth = width;
                        engine.videoHeight = height;
                        sizeChanged = true;
                    }
                    if (sizeChanged) {
                        engine.updateEncoderParams(0, engine.videoWidth, engine.videoHeight, streamParams.fps, streamParams.bitrate);
                    }
                }
                // The render thread is rebound when the calling thread or the EGL context changes
                boolean contextChanged;
                if (engine.glThreadId == Thread.currentThread().getId()) {
                    // On the same thread a rebind is needed only when a different context object
                    // is passed; references are compared, not contents.
                    contextChanged = eglContext != engine.eglContext;
                } else {
                    TXCLog.e(2, "TRTCAdapter-ext", "sendCustomVideoTexture -> eglcontext's thread change!");
                    contextChanged = true;
                }
                if (contextChanged) {
                    // A previous context means the pipeline holds GL resources; the release task
                    // is posted to the pipeline with a latch of count 1, and the caller waits on
                    // it before releasing the pipeline itself.
                    if (engine.eglContext != null) {
                        RenderPipeline pipeline = engine.renderPipeline;
                        ReleaseVideoResourcesTask releaseTask = new ReleaseVideoResourcesTask(engine);
                        CountDownLatch latch = new CountDownLatch(1);
                        pipeline.post(new LatchedTask(releaseTask, latch));
                        try {
                            latch.await();
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag and goes on to release the pipeline
                            // without waiting further.
                            Thread.currentThread().interrupt();
                        }
                        engine.renderPipeline.release();
                    }
                    RenderPipeline pipeline = engine.renderPipeline;
                    // The worker is checked under the pipeline's lock, and start is called only
                    // when no worker exists yet.
                    synchronized (pipeline.lock) {
                        if (pipeline.worker != null) {
                            pipelineStarted = true;
                        }
                    }
                    if (!pipelineStarted) {
                        engine.renderPipeline.start();
                    }
                    // A null context leaves the pipeline without an attached context, but the
                    // combiner task is still posted.
                    if (eglContext != null) {
                        engine.renderPipeline.attachContext(eglContext);
                    }
                    engine.renderPipeline.post(new CreateCombinerTask(engine));
                    TXCLog.e(2, "TRTCAdapter-ext", "sendCustomVideoTexture -> thread attach egl context finish.");
                }
                // Stored after any rebind, so the next call from this thread with the same context
                // skips the rebind.
                engine.eglContext = eglContext;
                engine.glThreadId = Thread.currentThread().getId();
                if (eglContext != null) {
                    // Blocks until every GL command on the caller's context has finished, so
                    // drawing into the texture is complete before the frame task is posted; with a
                    // null context no frame is sent, though the thread and context are still
                    // recorded.
                    GLES20.glFinish();
                    engine.renderPipeline.post(new SendYuvFrameTask(engine, textureId, width, height));
                }
            }
        }
    }

    /**
     * Listener given to the session; it turns each engine event into a dispatcher call without
     * filtering.
     */
    public final class EventRelay extends BaseEventListener {

        /**
         * The one-argument entry is reported as success, with errCode 0 and an empty message.
         */
        @Override
        public final void onRoomEntered(String roomId) {
            OneSecAdapter.this.dispatcher.onRoomEntered(0, roomId, "");
        }

        @Override
        public final void onRoomEntered(int errCode, String roomId, String errMsg) {
            OneSecAdapter.this.dispatcher.onRoomEntered(errCode, roomId, errMsg);
        }

        @Override
        public final void onWarning(int errCode, String message, long timestamp) {
            // Example: code 5, message "low" and timestamp 100 are logged as [100][Warn]5-low;
            // both the log and the warning are posted to the main handler in that order.
            OneSecAdapter.this.dispatcher.logMessage("[" + timestamp + "][Warn]" + errCode + "-" + message);
            OneSecAdapter.this.dispatcher.onWarning(errCode, message, timestamp);
        }

        @Override
        public final void onError(int errCode, String errMsg, long timestamp) {
            // The timestamp is dropped, since RoomEventCallback.onError takes none.
            OneSecAdapter.this.dispatcher.onError(errCode, errMsg);
        }

        @Override
        public final void onUserVolumes(String result, ArrayList<RemoteStreamStats> volumes) {
            OneSecAdapter.this.dispatcher.onUserVolumes(result, volumes);
        }

        @Override
        public final void onKickedOut(String roomId, long timestamp) {
            OneSecAdapter.this.dispatcher.onKickedOut(roomId, timestamp);
        }

        @Override
        public final void onRemoteEvent(int event, String message, long timestamp) {
            OneSecAdapter.this.dispatcher.onRemoteEvent(event, message, timestamp);
        }

        @Override
        public final void onRoomQuited(String roomId) {
            OneSecAdapter.this.dispatcher.onRoomQuited(roomId);
        }
    }

    /**
     * Forwards events to delegate and drops them while it is null. onError, onWarning, onKickedOut
     * and logMessage are posted to the main thread, while onRoomEntered, onUserVolumes,
     * onRoomQuited and onRemoteEvent call the delegate on the calling thread.
     */
    public final class CallbackDispatcher implements RoomEventCallback {
        /**
         * Bound to the main looper, so posted callbacks run on the main thread in the order they
         * were posted.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Set from outside to receive events and cleared to stop them; posted tasks check it again
         * when they run.
         */
        public RoomEventCallback delegate = null;

        @Override
        public final void onRoomEntered(int errCode, String roomId, String errMsg) {
            // The log line is posted while the delegate call is direct, so the delegate can see
            // onRoomEntered before this log message.
            logMessage(String.format("[OneSec] onRoomEntered, roomId {%s} errCode {%d} errMsg {%s}", roomId, errCode, errMsg));
            if (delegate != null) {
                delegate.onRoomEntered(errCode, roomId, errMsg);
            }
        }

        @Override
        public final void onError(final int errCode, String errMsg) {
            if (delegate != null) {
                // Delegate is checked again inside the task because it may be cleared between
                // posting and running.
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (delegate != null) {
                            delegate.onError(errCode, errMsg);
                        }
                    }
                });
            }
        }

        @Override
        public final void onWarning(int errCode, String message, long timestamp) {
            if (delegate != null) {
                // WarnEventTask also reads delegate at run time, like the inline tasks here.
                this.handler.post(new WarnEventTask(this, timestamp, errCode, message));
            }
        }

        @Override
        public final void onUserVolumes(String result, ArrayList<RemoteStreamStats> volumes) {
            if (delegate != null) {
                delegate.onUserVolumes(result, volumes);
            }
        }

        @Override
        public final void onKickedOut(final String roomId, final long timestamp) {
            // Format with no arguments just yields the literal text.
            logMessage(String.format("[OneSec] onKickedOut", new Object[0]));
            if (delegate != null) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (delegate != null) {
                            delegate.onKickedOut(roomId, timestamp);
                        }
                    }
                });
            }
        }

        @Override
        public final void onRoomQuited(String roomId) {
            // Logged with a fixed errCode 0 and an empty errMsg, in the same layout as the
            // onRoomEntered log.
            logMessage(String.format("[OneSec] onRoomQuited, roomId {%s} errCode {%d} errMsg {%s}", roomId, Integer.valueOf(0), ""));
            if (delegate != null) {
                delegate.onRoomQuited(roomId);
            }
        }

        @Override
        public final void onRemoteEvent(int errCode, String message, long timestamp) {
            if (delegate != null) {
                delegate.onRemoteEvent(errCode, message, timestamp);
            }
        }

        @Override
        public final void logMessage(final String message) {
            if (delegate != null) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (delegate != null) {
                            delegate.logMessage(message);
                        }
                    }
                });
            }
        }
    }
}
