package trtc;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.liteav.basic.log.TXCLog;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cache.Cache;
import callbacks.VolumeCallback;
import encoder.EncoderOutput;
import push2.VideoEncoder;
import render.RenderPipeline;
import rtc.BaseEventListener;
import rtc.JoinParams;
import rtc.StreamParams;
import stats.FrameStats;
import util.SimpleCounter;
import video.VideoSize;
import volume.VolumeInfo;

/**
 * The RTC engine's core: the room it is in, the custom-video encoder, and the threads its work runs
 * on. Calls are queued to the engine's own thread (runOnGlThread runs at once when already on it);
 * the timer runs on the main thread while volume indication is on. No media reaches a server here:
 * the engine keeps the room, stream and encoder state that the app's calls set, and reports the
 * room events and volumes from that state.
 */
public final class CloudEngine {
    public static final int ROOM_OUT = 0;
    public static final int ROOM_ENTERING = 1;
    public static final int ROOM_IN = 2;

    /**
     * The timer's period in milliseconds.
     */
    public static int timerTick = 1000;

    /**
     * The engine's repeating timer. It holds the engine weakly and runs on the main thread while
     * running is set; each tick gives the engine its periodic work and posts the next tick.
     */
    public static final class TimerState implements Runnable {
        public final WeakReference<CloudEngine> cloudRef;
        public boolean running;

        public TimerState(CloudEngine cloud) {
            this.cloudRef = new WeakReference<>(cloud);
        }

        @Override
        public final void run() {
            CloudEngine cloud = cloudRef.get();
            if (cloud == null || !running) {
                return;
            }
            cloud.onTimer();
            cloud.mainHandler.postDelayed(this, timerTick);
        }
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final HandlerThread sdkThread;
    public final Handler sdkHandler;
    public final CloudHolder holder;
    public final TimerState timerState;
    public final RenderPipeline renderPipeline = new RenderPipeline();
    public final FrameStats frameStats = new FrameStats();

    /**
     * Calls made before the room is entered; they run once it is.
     */
    public final ArrayDeque<Runnable> pendingTasks = new ArrayDeque<>();
    public final LinkedList<Object> frameQueue = new LinkedList<>();
    public final List<String> mixItems = new ArrayList<>();
    /**
     * Remote users of the room by user id, with the volume that their audio plays at.
     */
    public final Map<String, Integer> remoteStreams = new HashMap<>();

    public BaseEventListener listener;
    public VolumeCallback audioVolumeListener;
    public VideoEncoder videoEncoder = new VideoEncoder();
    public SimpleCounter combiner;
    public Object yuvBuffer;
    public EGLContext eglContext;
    public long glThreadId = -1;

    public JoinParams joinParams;
    public StreamParams streamParams;
    public String roomId;
    public int roomState = ROOM_OUT;
    public int roleType;
    public boolean quitting;
    public int videoWidth;
    public int videoHeight;
    public int videoSourceMode;
    public boolean smallStreamEnabled;
    public int volumeIntervalMs;
    public long lastVolumeTimeMs;
    public int playbackVolume = 100;
    public boolean muteAllRemoteAudio;
    public final Map<String, Boolean> mutedRemoteAudio = new HashMap<>();
    public String otherRoomId;
    public long otherRoomUserId;
    public long seiWindowStart;
    public long startTimeMs;
    public long lastTimeMs;
    public long lastPushTimeMs;
    public int sendFps;

    public CloudEngine() {
        this.sdkThread = new HandlerThread("TRTCCloud");
        this.sdkThread.start();
        this.sdkHandler = new Handler(sdkThread.getLooper());
        this.holder = new CloudHolder(this);
        this.timerState = new TimerState(this);
    }

    public final void apiLog(String msg) {
        TXCLog.e(2, "TRTCAdapter-ext", "(" + hashCode() + ")trtc_api " + msg);
    }

    /**
     * Queues a task to the engine's thread.
     */
    public final void post(Runnable task) {
        sdkHandler.post(task);
    }

    /**
     * Runs a task on the engine's thread: at once when called there, queued otherwise.
     */
    public final void runOnGlThread(Runnable task) {
        if (Looper.myLooper() == sdkHandler.getLooper()) {
            task.run();
        } else {
            sdkHandler.post(task);
        }
    }

    public final void runOnSdkThreadDelayed(Runnable task, long delayMs) {
        sdkHandler.postDelayed(task, delayMs);
    }

    /**
     * Enters a room with the given stream settings. The room counts as entered once the engine's
     * thread has taken the call; the calls queued before then run after it.
     */
    public final void joinRoom(final JoinParams params, final StreamParams stream) {
        apiLog("enterRoom " + params + " " + stream);
        runOnGlThread(new Runnable() {
            @Override
            public final void run() {
                joinParams = params;
                streamParams = stream;
                roleType = params.roleType;
                roomId = params.roomNumber != -1 ? String.valueOf(params.roomNumber) : String.valueOf(params.roomId);
                roomState = ROOM_IN;
                startTimeMs = System.currentTimeMillis();
                if (stream.videoWidth > 0 && stream.videoHeight > 0) {
                    videoWidth = stream.videoWidth;
                    videoHeight = stream.videoHeight;
                }
                videoEncoder.start();
                applyEncoderParams(0, videoWidth, videoHeight, stream.fps, stream.bitrate);
                while (!pendingTasks.isEmpty()) {
                    pendingTasks.poll().run();
                }
                if (listener != null) {
                    listener.onRoomEntered(roomId);
                }
            }
        });
    }

    /**
     * Leaves the room on the engine's thread.
     */
    public final void exitRoom() {
        apiLog("exitRoom");
        quitting = true;
        runOnGlThread(new QuitRoomTask(this));
    }

    /**
     * Frees the engine: leaves the room, stops the timer and ends its threads.
     */
    public final void destroy() {
        apiLog("destroy");
        post(new ReleaseTask(this));
    }

    /**
     * The engine's release: leaves the room and ends the engine's threads once the queued work
     * is done.
     */
    public static void runDefaultTask(CloudEngine c) {
        if (c.roomState != ROOM_OUT) {
            new QuitRoomTask(c).run();
        }
        c.timerState.running = false;
        c.mainHandler.removeCallbacks(c.timerState);
        c.audioVolumeListener = null;
        c.listener = null;
        c.renderPipeline.release();
        c.sdkThread.quitSafely();
    }

    /**
     * Frees only the custom-video side (encoder and GL thread), keeping the room.
     */
    public static void runAlternateTask(CloudEngine c) {
        if (c.videoEncoder != null) {
            c.videoEncoder.release();
        }
        c.combiner = null;
        c.renderPipeline.release();
    }

    /**
     * Sets one stream's encoder: 0 the main stream (sent at its frame size), 1 the small stream
     * (the encoder's extra output).
     */
    public final void applyEncoderParams(int streamType, int width, int height, int fps, int bitrate) {
        VideoEncoder encoder = videoEncoder;
        if (encoder == null) {
            return;
        }
        synchronized (encoder.lock) {
            if (streamType == 0) {
                encoder.config.width = width;
                encoder.config.height = height;
                encoder.config.fps = fps;
            } else {
                if (encoder.extraOutput == null) {
                    encoder.extraOutput = new EncoderOutput();
                }
                encoder.extraOutput.config.width = width;
                encoder.extraOutput.config.height = height;
                smallStreamEnabled = true;
            }
        }
        apiLog("setVideoEncoderParam stream=" + streamType + " " + width + "x" + height + " fps=" + fps
                + " bitrate=" + bitrate);
    }

    public final void setVideoEncParams(int kbps) {
        runInRoom(new ApplyBitrateTask(this, kbps));
    }

    public final void enableEncSmallVideoStream(boolean enable, VideoSize size, int fps) {
        runInRoom(new EncSmallStreamTask(this, enable, size, fps));
    }

    /**
     * Runs an encoder call on the engine's thread once the room is entered: at once when it is,
     * else after joinRoom.
     */
    private void runInRoom(final Runnable task) {
        runOnGlThread(new Runnable() {
            @Override
            public final void run() {
                if (roomState == ROOM_IN) {
                    task.run();
                } else {
                    pendingTasks.add(task);
                }
            }
        });
    }

    public final void setAudioDelegate(VolumeCallback callback) {
        runOnGlThread(new SetCallbackTask(this, callback));
    }

    /**
     * Turns volume indication on (every intervalMs) or off (0 or less), starting or stopping the
     * timer with it.
     */
    public final void setAudioVolumeIndication(int intervalMs) {
        apiLog("enableAudioVolumeEvaluation " + intervalMs);
        volumeIntervalMs = intervalMs;
        if (intervalMs > 0) {
            runOnGlThread(new StartTimerTask(timerState, this));
        } else {
            runOnGlThread(new StopTimerTask(timerState));
        }
    }

    public final void setPlaybackVolume(int volume) {
        playbackVolume = Math.max(0, Math.min(150, volume));
    }

    public final void muteAllRemoteAudio(boolean mute) {
        muteAllRemoteAudio = mute;
    }

    public final void muteRemoteAudio(String userId, boolean mute) {
        mutedRemoteAudio.put(userId, mute);
    }

    /**
     * A timer tick: the frame rate sent since the last tick, and the volume indication when its
     * interval has passed.
     */
    public final void onTimer() {
        long now = System.currentTimeMillis();
        VideoEncoder encoder = videoEncoder;
        if (encoder != null && encoder.output != null) {
            long frames = encoder.output.frameCount;
            sendFps = (int) (frames - Cache.Store.instance.get("sentFrames"));
            Cache.Store.instance.put("sentFrames", frames);
        }
        lastTimeMs = now;
        VolumeCallback callback = audioVolumeListener;
        if (callback == null || volumeIntervalMs <= 0 || now - lastVolumeTimeMs < volumeIntervalMs) {
            return;
        }
        lastVolumeTimeMs = now;
        ArrayList<VolumeInfo> volumes = new ArrayList<>();
        if (roomState == ROOM_IN) {
            // Audio is neither captured nor received here, so every user heard is at level 0.
            for (String userId : remoteStreams.keySet()) {
                boolean muted = muteAllRemoteAudio || Boolean.TRUE.equals(mutedRemoteAudio.get(userId));
                if (!muted) {
                    volumes.add(new VolumeInfo(parseUid(userId), 0f));
                }
            }
        }
        callback.onVolumeIndication(volumes);
    }

    private static long parseUid(String userId) {
        try {
            return Long.parseLong(userId);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
