/*
 * Coordinates the render pipeline. It tracks camera-control targets under a lock, maps texture
 * inputs to InputHolders, and maps streaming targets to Pushers. Each target's filter is attached
 * either to the output graph or directly to a texture input. While the render-thread sink has no
 * endpoint, graph changes run inline; once setSource has created one, they are posted as tasks
 * under that endpoint's key. Listener additions take effect at once, but removals are queued for
 * PipelineHandler to apply after its next message. setSource must run before rebindTargets, which
 * reads the endpoint key and currentHolder.
 */
package gpu.pipeline;

import android.annotation.TargetApi;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.audio2.AudioRecordController;
import codec.RenderTarget;
import codec.SoftCodecOutput;
import app.camera.CameraControl;
import app.camera.DecodeModes;
import control.FilterInputControl;
import inputs.InputSource;
import live.StreamPipelineManager;
import logging.AppLogger;
import logging.Logger;
import metrics.EventListener;
import filter.FilterParams;
import gpu.pipeline.CameraEventSink.ChannelListener;
import gpu.pipeline.ListenerHandler.GenericListener;
import gpu.pipeline.ListenerHandler.ObjectListener;
import gpu.pipeline.ListenerHandler.OutputListener;
import project.android.imageprocessing.input.a_2;
import app.recorder.BaseRecorder;
import render.RenderGraph;
import stream.PushStatus;
import stream.Pusher;
import stream.StatsSnapshot;
import stream.StreamInfo;
import app.telemetry.Uploader;
import util.LongKeyMap;

public class PipelineManager implements DecodeModes {

    public AudioRecordController renderer;
    public Uploader config;
    public InputHolder currentHolder;
    public final CameraEventSink renderThread;

    /**
     * Monitor guarding targets in this class; RebindTask holds it too while it rewires the graph.
     */
    public final Object lock = new Object();
    public final FilterParams settings;

    /**
     * Keyed by texture input. setSource looks up the holder for the new input here, and release
     * empties the map.
     */
    public final LongKeyMap<a_2, InputHolder> holders;

    /**
     * Maps each streaming target to the EventListener that attachFilter built for it. removeFilter
     * and stopAll use this map to stop those listeners and unregister them.
     */
    public final LongKeyMap<CameraControl, Pusher> runners;

    /**
     * The camera controls currently attached; rebindTargets and runTargets walk this list under
     * lock.
     */
    public final ArrayList<CameraControl> targets;
    /**
     * When this is non-null, filters attach to this graph instead of to the texture input.
     */
    public RenderGraph outputTarget;
    public SoftCodecOutput recorder;
    public Logger.ErrorListener clock;
    public PushStatus renderConfig;

    /**
     * Cycled from 1 to 10 by FrameCountListener.
     */
    public int frameCount;
    public ChannelListener frameListener;
    public boolean forceUpdate;
    public boolean hasSource;
    /**
     * stopAll only stops Pushers and posts its message while this is true; otherwise it just
     * clears targets.
     */
    public boolean started;

    /**
     * Creates the render-thread sink and installs this manager's callbacks on it. The sink has no
     * endpoint until setSource runs, so attach and remove calls made before then change the graph
     * inline.
     */
    public PipelineManager(FilterParams streamParams) {
        this.holders = new LongKeyMap<>();
        this.runners = new LongKeyMap<>();
        this.targets = new ArrayList<>();
        this.started = false;
        this.hasSource = false;
        this.forceUpdate = false;
        this.frameCount = 0;
        this.settings = streamParams;
        CameraEventSink renderThreadController = new CameraEventSink();
        this.renderThread = renderThreadController;
        renderThreadController.channelListener = new FrameCountListener(this);

        renderThreadController.noOpListener = new NoOpListener();
        renderThreadController.pipelineCallback = new PipelineCallback(this);
        renderThreadController.stateCallback = new StateCallback(this);
    }

    /**
     * Adds a target's filter to the pipeline. Recorders are first sized from params. Streaming
     * targets get an EventListener that is reset, linked to any StatsSnapshot source and stored in
     * runners. The filter is then attached inline when there is no endpoint, or through a
     * ReattachTask otherwise.
     */
    @TargetApi(18)
    public final void attachFilter(InputSource source, CameraControl target, FilterParams params) {
        a_2 input = source.getInput();
        // recorders render at the configured output size
        if ((target instanceof BaseRecorder)) {
            target.getFilter().setRenderConfig(params);
            target.getFilter().setRenderSize(params.width, params.height);
        }

        // add target to tracked targets

        synchronized (this.lock) {
            // The target is listed under lock before its filter is attached, and rebindTargets and
            // runTargets read the list under the same lock.
            targets.add(target);
        }

        // streaming targets get a stats listener registered for all message kinds
        if ((target instanceof StreamInfo)) {
            String key = target.toString();
            // This branch requires the manager to be a StreamPipelineManager; otherwise the cast
            // throws ClassCastException.
            PipelineManager manager = (StreamPipelineManager) this;
            EventListener pushInfo = new EventListener(key);
            int pushCount = manager.runners.size();
            // removeFilter and stopAll later queue this listener's removal from the same three
            // sets.
            manager.addOutputListener(pushInfo);
            manager.addObjectListener(pushInfo);
            manager.addFrameListener(pushInfo);
            StreamInfo streamInfo = (StreamInfo) target;
            pushInfo.recorder = streamInfo;
            streamInfo.setEventListener(pushInfo);
            streamInfo.reset();

            // Every counter restarts at zero on each attach, and startTimeMs records the attach
            // time.
            pushInfo.bufferCount = (int) 0L;
            pushInfo.sentBytes = 0L;
            pushInfo.sentFrames = 0L;
            pushInfo.lastDelay = 0L;
            pushInfo.bufferBytes = 0L;

            pushInfo.dropCount = 0L;
            pushInfo.queueDelay = 0L;
            pushInfo.renderDelay = 0L;

            pushInfo.sendStartTime = 0L;
            pushInfo.lastSendTime = 0L;
            pushInfo.netTimeA = 0L;
            pushInfo.netTimeB = 0L;
            pushInfo.netTimeC = 0L;

            pushInfo.startTimeMs = System.currentTimeMillis();

            pushInfo.channelCount = 0;
            pushInfo.clock = clock;

            target.setLogUploader(config);
            boolean found = false;

            // If several holders have a StatsSnapshot source, the last one iterated wins; if none
            // do, stats is set to null.
            for (InputHolder holder:this.holders.values()) {
                InputSource inputSource = holder.source;

                if ((inputSource instanceof StatsSnapshot)) {
                    pushInfo.stats = ((StatsSnapshot) inputSource);
                    found = true;
                }
            }

            if (!found) {
                pushInfo.stats = null;
            }

            // Keyed by the target, so that removeFilter can later find and stop this listener.
            this.runners.put(target, pushInfo);

        }



        if (this.renderThread.endpoint == null) {
            // no endpoint yet: attach the filter directly, otherwise on the render thread
            if (this.outputTarget != null) {
                // Ready targets, or direct params, attach synchronously. Remove-then-add keeps
                // a single attachment.
                if (!target.isReady() && !params.direct) {
                    this.outputTarget.removeTarget(target.getFilter());
                    this.outputTarget.addTarget(target.getFilter());
                } else {
                    this.outputTarget.removeTarget(target.getFilter());
                    this.outputTarget.addTargetSync(target.getFilter());
                }
            } else {
                input.removeTarget(target.getFilter());
                input.addTarget(target.getFilter());
            }
        } else {
            ChannelEndpoint channelEndpoint = this.renderThread.endpoint;
            // The ReattachTask makes the same graph-or-input choice on the render thread, reading
            // outputTarget when it runs.
            this.renderThread.post(new ReattachTask(this, target, params, input), channelEndpoint.key);
        }

    }


    /**
     * Adds under the set's own monitor, which PipelineHandler also holds while dispatching, so an
     * add waits for any dispatch already in progress.
     */
    public final void addOutputListener(OutputListener outputListener) {
        ListenerHandler listenerHandler = this.renderThread.listenerHandler;
        synchronized (listenerHandler.outputListeners) {
            listenerHandler.outputListeners.add(outputListener);
        }
    }

    /**
     * Uses the same locking as addOutputListener, applied to the generic frame listeners.
     */
    public final void addFrameListener(GenericListener genericListener) {
        ListenerHandler listenerHandler = this.renderThread.listenerHandler;
        synchronized (listenerHandler.frameListeners) {
            listenerHandler.frameListeners.add(genericListener);
        }
    }

    /**
     * Uses the same locking as addOutputListener, applied to the object listeners.
     */
    public final void addObjectListener(ObjectListener objectListener) {
        ListenerHandler listenerHandler = this.renderThread.listenerHandler;
        synchronized (listenerHandler.objectListeners) {
            listenerHandler.objectListeners.add(objectListener);
        }
    }

    /**
     * Attaches the target, registers it on the endpoint for its input and records it in
     * attachedTargets. It then drops any queued message 100, posts a new one carrying params, and
     * starts the Pushers.
     */
    public final void startFilter(InputSource input, CameraControl target, FilterParams params) {
        attachFilter(input,target,params);
        CameraEventSink cameraEventSink = this.renderThread;
        ChannelEndpoint channelEndpoint = cameraEventSink.getEndpoint(input.getInput());
        synchronized (cameraEventSink.lock) {
            channelEndpoint.register(target);
            cameraEventSink.attachedTargets.add(target);
        }
        Handler pipelineHandler = cameraEventSink.handler;

        pipelineHandler.removeMessages(100);
        pipelineHandler.sendMessage(pipelineHandler.obtainMessage(100, 0, 0, params));
        // Every non-null Pusher in runners is restarted on each call, not just the new target's.
        // Each one first gets the stats source and status listener again.
        for (Pusher pushController:runners.values()) {
            if (pushController != null) {
                if ((target instanceof StreamInfo)) {

                    // A StreamInfo target that is also a ChannelListener replaces
                    // FrameCountListener on the sink. The targets loop below can then override it
                    // with the last ChannelListener found in targets.
                    if ((target instanceof ChannelListener)) {
                        this.renderThread.channelListener = ((ChannelListener) target);
                    }
                }
                for (InputHolder holder:holders.values()) {
                    InputSource inputSource = holder.source;
                    if ((inputSource instanceof StatsSnapshot)) {
                        pushController.setStatsListener((StatsSnapshot) inputSource);
                    }
                }

                synchronized (this.lock) {
                    for (CameraControl cameraControl:targets) {
                        if ((cameraControl instanceof ChannelListener)) {
                            this.renderThread.channelListener = ((ChannelListener) cameraControl);
                        }
                    }
                }

                pushController.setStatusListener(this.renderConfig);
                AppLogger logger = AppLogger.Holder.INSTANCE;
                pushController.toString();
                logger.getClass();
                pushController.start();
            }
        }

    }

    /**
     * Has the sink attach each listed target to the given endpoint, holding the lock so the list
     * cannot change during the loop.
     */
    public final void runTargets(ChannelEndpoint channelEndpoint) {
        int i = AppLogger.level;
        AppLogger.Holder.INSTANCE.getClass();
        this.targets.size();
        synchronized (this.lock) {
            if (this.targets != null) {
                for (CameraControl target : this.targets) {
                    this.renderThread.dispatchAttach(channelEndpoint, target);
                }
            }
        }



    }

    /**
     * Makes the given source's input current. Under the sink's monitor it gets the endpoint for
     * that input and makes it the sink's current endpoint, keyed by the input's toString. Only
     * then does it post a SetSourceTask holding the previous holder.
     */
    public final void setSource(InputSource inputSource, boolean z) {
        InputHolder inputHolder = this.holders.get(inputSource.getInput());
        InputHolder previous = this.currentHolder;
        CameraEventSink cameraEventSink = this.renderThread;
        a_2 lastInput = inputSource.getInput();
        synchronized (cameraEventSink) {
            ChannelEndpoint endpoint = cameraEventSink.getEndpoint(lastInput);
            endpoint.owner = cameraEventSink;
            cameraEventSink.input = lastInput;
            cameraEventSink.endpoint = endpoint;
            cameraEventSink.endpointMap.put(lastInput.toString(), cameraEventSink.endpoint);
            endpoint.key = lastInput.toString();
            // Queues are created only the first time an input key is seen, so switching back to an
            // earlier input reuses its queues.
            if (((project.android.imageprocessing.e_2) cameraEventSink.inputMap.get(lastInput.toString())) == null) {
                cameraEventSink.inputMap.put(lastInput.toString(), lastInput);
                ConcurrentLinkedQueue<Runnable> concurrentLinkedQueue = new ConcurrentLinkedQueue<>();
                ConcurrentLinkedQueue<Runnable> concurrentLinkedQueue2 = new ConcurrentLinkedQueue<>();
                cameraEventSink.queue1Map.put(lastInput.toString(), concurrentLinkedQueue2);
                cameraEventSink.queueMap.put(lastInput.toString(), concurrentLinkedQueue);
            }
        }
        CameraEventSink cameraEventSink2 = this.renderThread;
        // This is posted after the endpoint switch, so it goes to the new input's key. previous
        // was read before currentHolder changes below.
        cameraEventSink2.post(new SetSourceTask(this,previous,inputSource,inputHolder), cameraEventSink2.endpoint.key);

        // currentHolder changes only when a holder is registered for this input; otherwise the old
        // one stays.
        if (inputHolder != null) {
            this.currentHolder = inputHolder;
        }

        this.hasSource = true;

        // When z is true, the render thread starts at once and forceUpdate is set.
        if (z) {
            this.forceUpdate = true;
            this.renderThread.startNow();
        }

    }

    /**
     * Detaches a render target from the output graph, or from the source's input when there is no
     * graph; a null source with no graph detaches nothing.
     */
    public final void removeOutput(final InputSource source, final RenderTarget target) {
        CameraEventSink cameraEventSink = this.renderThread;
        ChannelEndpoint channelEndpoint = cameraEventSink.endpoint;

        if (channelEndpoint == null) {
            if (this.outputTarget != null) {
                this.outputTarget.removeTarget(target);
            } else if (source != null) {
                source.getInput().removeTarget(target);
            }

        } else {
            // The graph is checked again when the task runs, so a graph set after posting is used.
            cameraEventSink.post(new Runnable() {
                @Override
                public final void run() {
                    if (PipelineManager.this.outputTarget != null) {
                        PipelineManager.this.outputTarget.removeTarget(target);
                    } else {
                        InputSource inputSource = source;
                        if (inputSource != null) {
                            inputSource.getInput().removeTarget(target);
                        }
                    }
                }
            }, channelEndpoint.key);
        }
    }

    /**
     * Undoes attachFilter for a recorder. It drops the recorder from targets and from the sink,
     * detaches its filter inline or through a DetachTask, then stops its Pusher and queues that
     * Pusher's removal from all three listener sets.
     */
    public final void removeFilter(a_2 input, BaseRecorder target) {
        synchronized (this.lock) {
            this.targets.remove(target);
        }

        this.renderThread.detach(target);
        CameraEventSink cameraEventSink = this.renderThread;
        ChannelEndpoint channelEndpoint = cameraEventSink.endpoint;

        if (channelEndpoint == null) {
            if (this.outputTarget != null) {
                this.outputTarget.removeTarget(target.getFilter());
            } else if (input != null) {
                input.removeTarget(target.getFilter());
            }
        } else {
            cameraEventSink.post(new DetachTask(this,target,input), channelEndpoint.key);

        }
        int i = AppLogger.level;
        AppLogger logger = AppLogger.Holder.INSTANCE;
        Objects.toString(target);
        logger.getClass();
        // Only streaming targets have a Pusher; for any other target the stop is skipped, but
        // runners.remove is still called.
        Pusher pushController = this.runners.get(target);
        if (pushController != null) {
            pushController.stop();
            scheduleObjectRemoval(pushController);
            scheduleOutputRemoval(pushController);
            scheduleFrameRemoval(pushController);
        }
        this.runners.remove(target);
    }

    /**
     * The removal is only queued; the listener keeps receiving callbacks until PipelineHandler
     * finishes its next message.
     */
    public final void scheduleOutputRemoval(OutputListener outputListener) {
        ListenerHandler listenerHandler = this.renderThread.listenerHandler;
        synchronized (listenerHandler.pendingOutputRemovals) {
            listenerHandler.pendingOutputRemovals.add(outputListener);
        }
    }

    public final void scheduleFrameRemoval(GenericListener genericListener) {
        ListenerHandler listenerHandler = this.renderThread.listenerHandler;
        synchronized (listenerHandler.pendingFrameRemovals) {
            listenerHandler.pendingFrameRemovals.add(genericListener);
        }
    }

    public final void scheduleObjectRemoval(ObjectListener objectListener) {
        ListenerHandler listenerHandler = this.renderThread.listenerHandler;
        synchronized (listenerHandler.pendingObjectRemovals) {
            listenerHandler.pendingObjectRemovals.add(objectListener);
        }
    }

    /**
     * Passes the filter to every holder whose source is a FilterInputControl, inline before any
     * endpoint exists or on the render thread afterwards.
     */
    public final void notifyFilterChanged(final project.android.imageprocessing.filter.b filter) {
        CameraEventSink cameraEventSink = this.renderThread;
        ChannelEndpoint channelEndpoint = cameraEventSink.endpoint;

        if (channelEndpoint == null) {
            for (InputHolder inputHolder : this.holders.values()) {
                InputSource inputSource = inputHolder.source;

                if ((inputSource instanceof FilterInputControl)) {
                    ((FilterInputControl) inputSource).setFilter(filter);
                }
            }
        } else {
            cameraEventSink.post(new Runnable() {
                @Override
                public final void run() {
                    for (InputHolder inputHolder:holders.values()) {
                        InputSource inputSource = inputHolder.source;

                        if ((inputSource instanceof FilterInputControl)) {
                            ((FilterInputControl) inputSource).setFilter(filter);
                        }


                    }


                }
            }, channelEndpoint.key);

        }

    }

    /**
     * Notifies the sink, then posts a task that reattaches every target's filter and re-registers
     * the target on the current input's endpoint, also setting the mode. The ready-or-direct
     * choice uses the shared settings, not per-target params.
     */
    public final synchronized void rebindTargets(Object obj) {
        this.renderThread.notifyChanged(obj);

        CameraEventSink cameraEventSink = this.renderThread;
        cameraEventSink.post(new Runnable() {
            @Override
            public final void run() {
                synchronized (lock) {
                    for (CameraControl cameraControl:targets) {
                        if (outputTarget == null) {
                            currentHolder.getInput().removeTarget(cameraControl.getFilter());
                            currentHolder.getInput().addTarget(cameraControl.getFilter());
                        } else if (!cameraControl.isReady() && !settings.direct) {
                            outputTarget.removeTarget(cameraControl.getFilter());
                            outputTarget.addTarget(cameraControl.getFilter());
                        } else {
                            outputTarget.removeTarget(cameraControl.getFilter());
                            outputTarget.addTargetSync(cameraControl.getFilter());
                        }

                        renderThread.getEndpoint(currentHolder.getInput()).register(cameraControl);
                        renderThread.getEndpoint(currentHolder.getInput()).mode = settings.mode;
                    }

                }




            }
        }, cameraEventSink.endpoint.key);

    }

    /**
     * Always clears targets. When started is true, it also stops every Pusher, queues their
     * listener removals, clears runners, and replaces any queued message 101 with a new one.
     */
    public final void stopAll() {
        synchronized (this.lock) {
            this.targets.clear();
        }

        if (this.started) {
            this.started = false;

            for (Pusher pushController: this.runners.values()) {
                if (pushController != null) {
                    pushController.stop();
                    scheduleObjectRemoval(pushController);
                    scheduleOutputRemoval(pushController);
                    scheduleFrameRemoval(pushController);

                }
            }

            this.runners.clear();
            int i = AppLogger.level;
            AppLogger.Holder.INSTANCE.getClass();
            Handler pipelineHandler = this.renderThread.handler;
            pipelineHandler.removeMessages(101);
            pipelineHandler.sendMessage(pipelineHandler.obtainMessage(101, 0, 0, null));
        }
    }

    /**
     * Looks for the recorder in targets by identity; if it is not there, the call becomes a full
     * stopAll. If it is found, the recorder is removed via the current holder's input (or null),
     * unbound from the endpoint and told to stop, and message 800 is posted with it.
     */
    public final void removeActiveFilter(BaseRecorder filterTarget) {
        boolean found = false;
        synchronized (this.lock) {
            for (CameraControl cameraControl:this.targets) {
                if (cameraControl == filterTarget) {
                    found = true;
                }
            }
        }

        if (found) {
            CameraEventSink cameraEventSink;
            if (this.currentHolder != null) {
                removeFilter(this.currentHolder.getInput(), filterTarget);
            } else {
                removeFilter(null, filterTarget);
            }

            cameraEventSink = this.renderThread;
            if (cameraEventSink.endpoint != null) {
                cameraEventSink.endpoint.unbind(filterTarget);
            }
            cameraEventSink = this.renderThread;
            if (filterTarget != null) {
                cameraEventSink.getClass();
                filterTarget.onStopRequested();
            }
            Handler pipelineHandler = cameraEventSink.handler;

            pipelineHandler.removeMessages(800);
            pipelineHandler.sendMessage(pipelineHandler.obtainMessage(800, 0, 0, filterTarget));
        }

        if (!found) {
            stopAll();
        }

    }
    /**
     * Resets the sink, nulls each holder's source and sink, then drops currentHolder and clears
     * the holders map.
     */
    public final synchronized void release() {
        this.renderThread.reset();

        for (InputHolder inputHolder:this.holders.values()) {
            inputHolder.sink = null;
            inputHolder.source = null;
        }
        this.currentHolder = null;
        this.holders.clear();
    }

}
