/*
 * Holds one recorder engine, an audio track pipeline, a surround music player built on first use,
 * four maps of tasks and a list of record objects, and passes engine events on to app callbacks.
 * Each listener that a setter installs looks up the event's tag against every record's handle
 * while holding the records list as a lock, then calls the app callback with the matched record,
 * or once with null when none matches. The engine and videoSize must be set before getPlayer,
 * initPipeline or removeRecord run. release tears everything down in a fixed order and drops the
 * listeners.
 */
package recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import register.ModuleRegister;
import audio.AudioRecorderManager;
import app.audio2.AudioRecordController;
import collection.KeyedMap;
import app.router.CommonUtils;
import options.AudioOptions;
import effects.EffectReceiver;
import app.agora.audio.AudioEngineBase;
import logging.AppLogger;
import audio2.AudioRecorderImpl;
import music.SurroundMusicProcessor;
import gpu.pipeline.CameraEventSink;
import gpu.pipeline.ChannelEndpoint;
import gpu.pipeline.ListenerHandler;
import app.audio.PlayerControl;
import app.audio.SurroundMusicPlayer;
import contract.BasicPipeline;
import rtc.RtcAudioEngine;
import rtc.RtcCore;
import task.MixTask;
import task.Pipeline;
import task.RecordTask;
import task.StateTask;
import task.VideoTask;
import app.telemetry.Defaults;
import app.telemetry.FpsMonitor;
import app.telemetry.SdkConfig;
import app.telemetry.StopFrameRunnable;
import track.AudioTrackManager;
import video.VideoSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * The app-facing register: setters wire app callbacks into engine listeners, and release and the
 * remove methods keep the task maps, the records list and the active recorder consistent.
 */
public final class RecordManager implements ModuleRegister {
    /**
     * Held weakly so the manager does not keep the context alive; release clears it, after which
     * getContext falls back to the application context.
     */
    public final WeakReference<Context> contextRef;
    /**
     * Raw list whose entries are cast to AudioEngineBase or RtcCore on reading; each listener
     * loop, removeRecord and release lock on the list object itself before touching it.
     */
    public final ArrayList records;
    /**
     * Built on demand by initPipeline; removeRecord may swap its controller, drop it or rebuild
     * it, and release stops it and sets it to null.
     */
    public AudioTrackManager pipeline;
    public AudioRecorderImpl engine;
    /**
     * Supplies sampleRate and channels to the player and the recorder, and is the value handed to
     * sizeListener; it must be non-null before getPlayer or initPipeline.
     */
    public AudioOptions videoSize;
    /**
     * Released and cleared by release, and cleared by removeTask when that exact object is passed
     * and is none of the four keyed task types.
     */
    public BasicPipeline audioCapture;
    /**
     * Compared by identity in removeTask and cleared there or in release.
     */
    public BasicPipeline anchor;
    /**
     * The recorder controller that initPipeline last installed; removeRecord compares a removed
     * record's audio device against it to decide whether the pipeline must be rebuilt.
     */
    public AudioRecordController frameSource;
    /** A capture the app sets in place of the microphone recorder; a push then records from it. */
    public AudioRecordController customAudioCapture;
    public EffectReceiver timer;
    public SurroundMusicPlayer surroundPlayer;
    /**
     * The four task maps are keyed by the task's toString value, the same key removeTask uses to
     * find an entry.
     */
    public final KeyedMap<String, StateTask> stateTasks;
    public final KeyedMap<String, Pipeline> audioTasks;
    public final KeyedMap<String, VideoTask> videoTasks;
    public final KeyedMap<String, MixTask> mixTasks;
    /**
     * The three listeners are kept so the next call to the matching setter can schedule the
     * previous one's removal from the engine.
     */
    public ListenerHandler.ObjectListener recordListener;
    public ListenerHandler.OutputListener errorListener;
    public ListenerHandler.GenericListener infoListener;
    public VideoSource source;
    public PushSizeListener sizeListener;

    public RecordManager(Context context) {
        this.stateTasks = new KeyedMap<>();
        this.audioTasks = new KeyedMap<>();
        this.videoTasks = new KeyedMap<>();
        this.mixTasks = new KeyedMap<>();
        this.contextRef = new WeakReference<>(context);
        this.records = new ArrayList();
    }

    /**
     * A missing reference or an already collected context both yield CommonUtils.appContext, so
     * callers get a non-null context as long as that static is set.
     */
    public final Context getContext() {
        if (this.contextRef == null) {
            return CommonUtils.appContext;
        } else {
            return this.contextRef.get() != null ? this.contextRef.get() : CommonUtils.appContext;
        }
    }

    /**
     * Creates the player on the first call from the current videoSize with a buffer size of 2048;
     * later calls reuse it even if videoSize has changed since.
     */
    public final PlayerControl getPlayer() {
        int logLevel = AppLogger.level;
        AppLogger.Holder.INSTANCE.getClass();
        if (this.surroundPlayer == null) {
            this.surroundPlayer = new SurroundMusicPlayer(this.getContext(), this.videoSize.sampleRate, this.videoSize.channels);
            this.surroundPlayer.configure(2048, this.videoSize.sampleRate, this.videoSize.channels, "NULL");
        }

        // Runs on every call, so the engine's render thread gets the player as its music processor
        // whenever one exists, even if the engine was set after the player was built.
        if (null != this.engine) {
            if (this.surroundPlayer instanceof SurroundMusicProcessor) {
                CameraEventSink sink = this.engine.renderThread;
                if (sink != null) {
                    sink.musicProcessor = this.surroundPlayer;
                }
            }
        }

        return this.surroundPlayer;
    }

    /**
     * Synchronized so that removeRecord, which also holds this lock when calling it, and other
     * callers cannot interleave pipeline swaps; it dereferences engine, so the engine must already
     * be set.
     */
    public final synchronized void initPipeline() {
        int logLevel = AppLogger.level;
        AppLogger.Holder.INSTANCE.getClass();
        if (this.pipeline == null) {
            this.pipeline = new AudioTrackManager(this.engine);
        }

        AudioTrackManager current = this.pipeline;
        // A reused pipeline that already has a controller is stopped before its controller is
        // replaced, so the old track is not left running under the new recorder.
        if (current.controller != null) {
            current.stop();
        }

        this.pipeline.controller = AudioRecorderManager.start(this.videoSize, this.engine.renderThread);
        this.pipeline.start();
        // frameSource records which controller this pipeline started with; removeRecord relies on
        // this to detect that the active recorder is going away.
        this.frameSource = this.pipeline.controller;
    }

    /**
     * With no engine the call does nothing and the callback is not kept; passing null removes the
     * current error listener without installing a new one.
     */
    public final void setOnErrorListener(final ModuleRegister.ErrorCallback connectCallback) {
        int logLevel = AppLogger.level;
        AppLogger logger = AppLogger.Holder.INSTANCE;
        Objects.toString(connectCallback);
        logger.getClass();
        if (this.engine != null) {
            if (this.errorListener != null) {
                this.engine.scheduleOutputRemoval(this.errorListener);
                this.errorListener = null;
            }

            if (connectCallback == null) {
                return;
            }

            connectCallback.toString();
            // onAdded reports through onError and onRemoved through onConnectError; both match
            // records by reference equality of handle and tag.
            this.errorListener = new ListenerHandler.OutputListener() {
                @Override
                public final void onAdded(int what, int extra, Object tag) {
                    boolean notMatched = true;
                    synchronized (RecordManager.this.records) {
                        Iterator iterator = RecordManager.this.records.iterator();

                        while (iterator.hasNext()) {
                            AudioEngineBase record = (AudioEngineBase) iterator.next();
                            // A tag shared by several records makes one callback per matching
                            // record, for example two matches give two calls and no null call.
                            if (record.handle == tag) {
                                connectCallback.onError(what, extra, record);
                                notMatched = false;
                            }
                        }
                    }

                    if (notMatched) {
                        connectCallback.onError(what, extra, null);
                    }

                }

                @Override
                public final void onRemoved(int what, int extra, Object tag) {
                    boolean notMatched = true;
                    synchronized (RecordManager.this.records) {
                        Iterator iterator = RecordManager.this.records.iterator();

                        while (iterator.hasNext()) {
                            AudioEngineBase record = (AudioEngineBase) iterator.next();
                            if (record.handle == tag) {
                                connectCallback.onConnectError(what, extra, record);
                                notMatched = false;
                            }
                        }
                    }

                    if (notMatched) {
                        connectCallback.onConnectError(what, extra, null);
                    }

                }
            };
            this.engine.addOutputListener(this.errorListener);
        }
    }

    /**
     * Like setOnErrorListener, a missing engine makes this a no-op and a null callback only
     * removes the current info listener.
     */
    public final void setOnInfoListener(final ModuleRegister.InfoCallback infoCallback) {
        int logLevel = AppLogger.level;
        AppLogger logger = AppLogger.Holder.INSTANCE;
        Objects.toString(infoCallback);
        logger.getClass();
        if (this.engine != null) {
            if (this.infoListener != null) {
                this.engine.scheduleFrameRemoval(this.infoListener);
                this.infoListener = null;
            }

            if (infoCallback == null) {
                return;
            }

            synchronized (this.records) {
                Iterator iterator = this.records.iterator();

                while (iterator.hasNext()) {
                    AudioEngineBase record = (AudioEngineBase) iterator.next();
                    boolean isAudioEngine = record instanceof RtcAudioEngine;
                }
            }

            this.infoListener = new ListenerHandler.GenericListener() {
                @Override
                public final synchronized void onMessage(int what, int extra, Object tag) {
                    boolean notMatched;
                    // 12302 reports a change of the push size
                    if (what == 12302) {
                        SdkConfig.InstanceHolder.instance.getClass();
                        RecordManager manager = RecordManager.this;
                        // The size listener fires before the records are searched, and it gets the
                        // manager's current videoSize rather than any value carried by the
                        // message.
                        PushSizeListener listener = manager.sizeListener;
                        if (listener != null) {
                            listener.onPushSizeChange(manager.videoSize);
                        }
                    }

                    synchronized (RecordManager.this.records) {
                        notMatched = true;
                        Iterator iterator = RecordManager.this.records.iterator();

                        while (iterator.hasNext()) {
                            AudioEngineBase record = (AudioEngineBase) iterator.next();
                            if (record.handle == tag) {
                                infoCallback.onInfo(what, extra, record);
                                notMatched = false;
                            }
                        }
                    }

                    // Reached only when no record matches the tag; the callback still gets one
                    // call, with a null record.
                    if (notMatched) {
                        infoCallback.onInfo(what, extra, null);
                    }

                }
            };
            // Each channel event is forwarded as message 0 with a null tag, so only records whose
            // handle is null match; otherwise the info callback receives a null record.
            this.engine.frameListener = new CameraEventSink.ChannelListener() {
                @Override
                public final void onChannelEvent(ChannelEndpoint endpoint, int first, int second, int third, int fourth) {
                    // The field is read when each event arrives, so once release sets it to null,
                    // channel events stop reaching the app.
                    ListenerHandler.GenericListener listener = RecordManager.this.infoListener;
                    if (listener != null) {
                        listener.onMessage(0, 0, null);
                    }

                }
            };
            this.engine.addFrameListener(this.infoListener);
        }
    }

    /**
     * The old listener's removal is scheduled before a new one is built; unlike the other setters,
     * a null callback is still wrapped and installed.
     */
    public final void setRecordListener(final ModuleRegister.RecordCallback recordCallback) {
        int logLevel = AppLogger.level;
        AppLogger.Holder.INSTANCE.getClass();
        if (this.engine != null) {
            if (this.recordListener != null) {
                this.engine.scheduleObjectRemoval(this.recordListener);
            }

            this.recordListener = new ListenerHandler.ObjectListener() {
                @Override
                public final void onFrameReady(Object tag) {
                    synchronized (RecordManager.this.records) {
                        Iterator iterator = RecordManager.this.records.iterator();

                        while (iterator.hasNext()) {
                            AudioEngineBase record = (AudioEngineBase) iterator.next();
                            if (record.handle == tag) {
                                recordCallback.onRecordPrepared(record);
                            }
                        }

                    }
                }

                @Override
                public final void onFrameProcessed(Object tag) {
                    AudioEngineBase found;
                    synchronized (RecordManager.this.records) {
                        Iterator iterator = RecordManager.this.records.iterator();

                        do {
                            if (!iterator.hasNext()) {
                                found = null;
                                break;
                            }

                            found = (AudioEngineBase) iterator.next();
                        } while (found.handle != tag);
                    }

                    if (null != found) {
                        recordCallback.onRecordStop(found);
                    } else if (RecordManager.this.engine != null) {
                        CameraEventSink sink = RecordManager.this.engine.renderThread;
                        if (sink != null) {
                            sink.sendEvent(16386, 0, 0, tag);
                        }
                    }

                }
            };
            this.engine.addObjectListener(this.recordListener);
        }
    }

    /**
     * Stops the FPS monitor by posting to the main handler, then shuts down the pipeline, the
     * shared recorder, all tasks, the capture, every record, the player and the engine in that
     * order.
     */
    public final synchronized void release() {
        int logLevel = AppLogger.level;
        AppLogger.Holder.INSTANCE.getClass();
        Handler mainHandler = FpsMonitor.mainHandler;
        FpsMonitor monitor = FpsMonitor.InstanceHolder.INSTANCE;
        monitor.getClass();
        Looper.myLooper();
        Looper.getMainLooper();
        int debugLevel = Defaults.defaultValue;
        FpsMonitor.mainHandler.post(new StopFrameRunnable(monitor));
        if (null != this.pipeline) {
            this.pipeline.stop();
            this.pipeline = null;
        }

        AudioRecorderManager.stop();
        // Each map's tasks are released before any map is cleared, so every task released here was
        // still registered when release began.
        Iterator iterator = this.stateTasks.values().iterator();

        StateTask stateTask;
        while (iterator.hasNext()) {
            stateTask = (StateTask) iterator.next();
            stateTask.release();
        }

        iterator = this.audioTasks.values().iterator();

        Pipeline audioTask;
        while (iterator.hasNext()) {
            audioTask = (Pipeline) iterator.next();
            audioTask.release();
        }

        iterator = this.mixTasks.values().iterator();

        MixTask mixTask;
        while (iterator.hasNext()) {
            mixTask = (MixTask) iterator.next();
            mixTask.release();
        }

        iterator = this.videoTasks.values().iterator();

        VideoTask videoTask;
        while (iterator.hasNext()) {
            videoTask = (VideoTask) iterator.next();
            videoTask.release();
        }

        this.stateTasks.clear();
        this.audioTasks.clear();
        this.mixTasks.clear();
        this.videoTasks.clear();
        if (null != this.audioCapture) {
            this.audioCapture.release();
            this.audioCapture = null;
        }

        if (!this.records.isEmpty()) {
            // Each record is stopped while the list is locked, so no listener can match a record
            // that is midway through stopping.
            synchronized (this.records) {
                Iterator recordIterator = this.records.iterator();

                while (recordIterator.hasNext()) {
                    AudioEngineBase record = (AudioEngineBase) recordIterator.next();
                    record.stopRecord();
                }

                this.records.clear();
            }
        }

        // The player is stopped and released but the field keeps the object, so a later getPlayer
        // call returns that released instance.
        if (null != this.surroundPlayer) {
            this.surroundPlayer.stopSurroundMusic();
            this.surroundPlayer.release();
        }

        if (null != this.engine) {
            this.engine.stopAll();
            this.engine.release();
            // The three flush flags are set after engine.release and before release6, on the
            // listener handler of the engine's render thread.
            ListenerHandler listenerHandler = this.engine.renderThread.listenerHandler;
            listenerHandler.flushOutput = true;
            listenerHandler.flushFrames = true;
            listenerHandler.flushObjects = true;
            this.engine.release6();
        }

        // Dropping the listeners means the channel listener installed by setOnInfoListener has
        // nothing to forward to after release.
        this.recordListener = null;
        this.errorListener = null;
        this.infoListener = null;
        this.anchor = null;
        if (this.contextRef != null) {
            this.contextRef.clear();
        }

    }

    /**
     * Does nothing without an engine or with a null task; the task's type picks which map it is
     * removed from by its toString key.
     */
    public final void removeTask(RecordTask task) {
        if (this.engine != null && null != task) {
            int logLevel = AppLogger.level;
            AppLogger logger = AppLogger.Holder.INSTANCE;
            task.toString();
            logger.getClass();
            if (task instanceof Pipeline) {
                if (this.audioTasks.containsKey(task.toString())) {
                    this.audioTasks.remove(task.toString());
                }
            } else if (task instanceof MixTask) {
                if (this.mixTasks.containsKey(task.toString())) {
                    this.mixTasks.remove(task.toString());
                }
            } else if (task instanceof VideoTask) {
                if (this.videoTasks.containsKey(task.toString())) {
                    this.videoTasks.remove(task.toString());
                }
            } else if (task instanceof StateTask) {
                if (this.stateTasks.containsKey(task.toString())) {
                    this.stateTasks.remove(task.toString());
                }
            } else if (task == this.audioCapture) {
                this.audioCapture = null;
            }

            // The anchor is cleared whenever the removed task is that same object, regardless of
            // which map held it.
            if (task == this.anchor) {
                this.anchor = null;
                this.audioTasks.size();
                this.mixTasks.size();
                this.videoTasks.size();
                this.stateTasks.size();
                if (this.audioTasks.size() <= 0 && this.mixTasks.size() <= 0 && this.videoTasks.size() <= 0) {
                    this.stateTasks.size();
                }
            }

        }
    }

    /**
     * Removes the record, then picks a recorder for the pipeline: the device of the last remaining
     * RtcAudioEngine in list order, otherwise the shared recorder from AudioRecorderManager.
     */
    public final synchronized void removeRecord(RtcCore record) {
        if (this.engine != null && !this.records.isEmpty()) {
            int logLevel = AppLogger.level;
            AppLogger logger = AppLogger.Holder.INSTANCE;
            Objects.toString(record);
            logger.getClass();
            boolean hasAudioEngine;
            synchronized (this.records) {
                this.records.remove(record);
                hasAudioEngine = false;
                Iterator iterator = this.records.iterator();

                while (iterator.hasNext()) {
                    RtcCore remaining = (RtcCore) iterator.next();
                    if (remaining instanceof RtcAudioEngine) {
                        if (this.pipeline != null) {
                            this.pipeline.controller = remaining.getAudioDevice();
                        }

                        hasAudioEngine = true;
                    }
                }
            }

            // Example: records A and B are both audio engines and A's device is frameSource;
            // removing A sets the controller to B's device, then this step stops and drops the
            // pipeline, and initPipeline below rebuilds it on the shared recorder.
            if (record instanceof RtcAudioEngine && record.getAudioDevice() == this.frameSource) {
                if (this.pipeline != null) {
                    this.pipeline.stop();
                }
                this.pipeline = null;
                this.frameSource = null;
            }

            // With no audio engine left, a pipeline driven by some other controller is stopped,
            // switched to the shared recorder, handed to the engine and restarted.
            if (!hasAudioEngine) {
                if (this.pipeline != null && this.pipeline.controller != AudioRecorderManager.start(this.videoSize, this.engine.renderThread)) {
                    this.pipeline.stop();
                    this.pipeline.controller = AudioRecorderManager.start(this.videoSize, this.engine.renderThread);
                    this.engine.setRecorder(this.pipeline.controller);
                    this.pipeline.start();
                }
            }

            // Covers both the pipeline dropped above and one never built, so a pipeline always
            // exists when this method returns after doing its work.
            if (this.pipeline == null || this.frameSource == null) {
                this.initPipeline();
            }

        }
    }

    /**
     * Called by the info listener when message 12302 arrives, with the manager's videoSize at that
     * moment.
     */
    public interface PushSizeListener {
        void onPushSizeChange(AudioOptions options);
    }
}
