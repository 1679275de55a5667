/*
 * Runs rendering work on a dedicated Android HandlerThread. Public request methods only post
 * messages to a RenderHandler, and the handler calls back into an owner object built in the
 * constructor, so every onHandle step runs in order on that one looper thread. Many callbacks cast
 * this to RenderThread and work on its state directly: the filter pipeline, the per-target EGL
 * targets and end-point filters, chained target threads and the frame queue. Concrete subclasses
 * must therefore be RenderThread. They also supply the abstract lifecycle hooks.
 */
package app.render;

import android.os.HandlerThread;
import android.os.Message;

import app.effects.FrameInfo;
import app.egl.EglTarget;
import app.geometry.Size2;
import app.imaging.FilterPipeline;
import app.recycle.FilterRecycler;
import app.reporting.ErrorCallback;
import app.result.RenderResult;
import imagefilter.BaseFilter;
import imagefilter.OutputFilter;
import imagefilter.ScreenFilter;
import project.android.imageprocessing.filter.b;

import com.galravan.mdlog.MDLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public abstract class BaseRenderThread {
    /**
     * Every public request method posts through this handler, which dispatches on the looper of
     * thread.
     */
    public final RenderHandler handler;
    public final HandlerThread thread;
    /**
     * Receives error, start, result, stop and release notifications; it may be null, and each use
     * checks for that.
     */
    public RenderController renderController;
    /**
     * Builds the owner callbacks, starts the HandlerThread, binds the handler to its looper, sets
     * handler.owner and only then posts setup, because RenderHandler drops messages while owner is
     * null.
     */
    public BaseRenderThread(String name) {
        // Maps each handler callback to a hook on this thread; most delegate to abstract methods,
        // the rest act on RenderThread state directly.
        RenderHandler.HandlerOwner owner = new RenderHandler.HandlerOwner() {
            @Override
            public void onHandleRenderSetup() {
                BaseRenderThread.this.onSetup();
            }
            @Override
            public void onHandleMessage(Message msg) {
                BaseRenderThread.this.onMessage(msg);
            }
            @Override
            public void onHandleRelease() {
                BaseRenderThread.this.onShutdown();
            }

            // The stop message ends in release(), which drops queued prepare-release messages
            // before telling the controller to stop.
            @Override
            public void onHandleStop() {
                BaseRenderThread.this.release();
            }

            @Override
            public void onHandleAddTarget(Object target , int targetId , boolean withFilter) {
                // This cast requires the concrete subclass to be a RenderThread; any other
                // subclass throws ClassCastException when a target is added.
                RenderThread renderThread = (RenderThread) BaseRenderThread.this;
                MDLog.i(RenderHandler.tag , "handleAddTarget !!!");
                // Type 3 renders to the screen through a dedicated filter instead of an EGL target.
                if (targetId == 3) {
                    // Any existing screen filter is taken out of the pipeline and destroyed before
                    // its replacement is made.
                    ScreenFilter screenFilter = renderThread.screenFilter;
                    if (screenFilter != null) {
                        renderThread.filterPipeline.removeFilter(screenFilter);
                        renderThread.screenFilter.destroy();
                    }
                    ScreenFilter created = new ScreenFilter();
                    renderThread.screenFilter = created;
                    // Links the new screen filter back to this thread through an OwnerRef.
                    created.ownerRef = new OwnerRef(renderThread);
                    FilterPipeline pipeline = renderThread.filterPipeline;
                    // Without a pipeline the screen filter is only stored, not attached.
                    if (pipeline != null) {
                        pipeline.addFilter(created);
                    }
                    return;
                }
                // Runs the subclass's removeTarget on the same key before binding it again, so a
                // repeated add goes through removal first.
                renderThread.removeTarget(target);
                EglTarget eglTarget = new EglTarget();
                boolean isThread = target instanceof RenderThread;
                ArrayList<RenderThread> targets = renderThread.targetThreads;
                String renderTag = renderThread.renderTag;
                Object surface;
                // A chained RenderThread is drawn into through its input surface; any other object
                // is handed to EGL as the surface itself.
                if (isThread) {
                    RenderThread targetThread = (RenderThread) target;
                    surface = targetThread.getInputSurface();
                    // With no input surface the add is abandoned before any EGL work.
                    // errorCallback gets code 7001 only when a controller is set, because its
                    // check sits inside the controller branch.
                    if (surface == null) {
                        MDLog.e(RenderHandler.tag , "Get TargetRenderThread input surface is null");
                        RenderController controller = renderThread.renderController;
                        if (controller != null) {
                            controller.onError(renderTag , "Get target input surfae is null !");
                            ErrorCallback errorCallback = renderThread.errorCallback;
                            if (errorCallback != null) {
                                errorCallback.onError(7001 , "Get target input surfae is null !");
                            }
                        }
                        return;
                    }
                    // The thread is listed before EGL creation, so the failure path below has to
                    // unlist it again.
                    targets.add(targetThread);
                } else {
                    surface = target;
                }
                try {
                    EglTarget shared = renderThread.sharedEgl;
                    // Target id 1 gets createForWindow and every other id createForSurface; both
                    // share sharedEgl's context when one exists and pass null otherwise.
                    if (targetId == 1) {
                        eglTarget.createForWindow(shared != null ? shared.eglContext : null , surface);
                    } else {
                        eglTarget.createForSurface(shared != null ? shared.eglContext : null , surface);
                    }
                } catch (Exception e) {
                    MDLog.e(RenderHandler.tag , "Create egl devices failed ! Add Target failed !");
                    MDLog.printErrStackTrace(RenderHandler.tag , e);
                    if (isThread) {
                        targets.remove(target);
                    }
                    RenderController controller = renderThread.renderController;
                    if (controller != null) {
                        controller.onError(renderTag , "Create target Egl device has exception !");
                    }
                    ErrorCallback errorCallback = renderThread.errorCallback;
                    if (errorCallback != null) {
                        errorCallback.onError(7001 , "Create target Egl device has exception !" + e.toString());
                    }
                    return;
                }
                // Keyed by the caller's object; removal, resize and end-point updates later look
                // the target up by this same key.
                renderThread.eglTargets.put(target , eglTarget);
                // For example, params {surface, 1, true} yield a window EGL target plus an
                // OutputFilter bound to it; the filter is recorded in endPointFilters even when no
                // pipeline exists yet.
                if (withFilter) {
                    OutputFilter outputFilter = new OutputFilter();
                    outputFilter.setOutputs(eglTarget , renderThread.sharedEgl);
                    FilterPipeline pipeline = renderThread.filterPipeline;
                    if (pipeline != null) {
                        pipeline.addFilter(outputFilter);
                    }
                    renderThread.endPointFilters.put(target , outputFilter);
                }
            }
            @Override
            public void onHandleRemoveTarget(Object target) {
                BaseRenderThread.this.removeTarget(target);
            }
            // Tears down every output: releases all EGL targets, drops the screen filter, removes
            // and destroys each end-point filter, then detaches chained threads, emptying each
            // collection after its loop.
            @Override
            public void onHandleClearTarget() {
                RenderThread renderThread = (RenderThread) BaseRenderThread.this;
                MDLog.i(RenderHandler.tag , "Handle clear all target !");
                HashMap<Object , EglTarget> eglTargets = renderThread.eglTargets;
                for (EglTarget eglTarget : eglTargets.values()) {
                    if (eglTarget != null) {
                        eglTarget.release();
                    }
                }
                ScreenFilter screenFilter = renderThread.screenFilter;
                if (screenFilter != null) {
                    // Precondition: filterPipeline is non-null whenever a screen filter or
                    // end-point filter exists, since removeFilter is called without a check.
                    renderThread.filterPipeline.removeFilter(screenFilter);
                    renderThread.screenFilter.destroy();
                    renderThread.screenFilter = null;
                }
                eglTargets.clear();
                HashMap<Object , b> endPointFilters = renderThread.endPointFilters;
                for (b filter : endPointFilters.values()) {
                    renderThread.filterPipeline.removeFilter(filter);
                    filter.destroy();
                }
                endPointFilters.clear();
                ArrayList<RenderThread> targets = renderThread.targetThreads;
                for (RenderThread target : targets) {
                    target.detach();
                }
                targets.clear();
            }
            @Override
            public void onHandleUpdateSize(Size2 size) {
                BaseRenderThread.this.setupSize(size);
            }
            @Override
            public void onHandlePrepareRelease() {
                BaseRenderThread.this.onClear();
            }
            @Override
            public void onHandleStartRender() {
                BaseRenderThread.this.onRenderStart();
            }
            // Drops only the oldest queued frame; an empty queue is left untouched.
            @Override
            public void onHandleClearFrame() {
                LinkedList<FrameInfo> frames = ((RenderThread) BaseRenderThread.this).frameQueue;
                if (frames.size() > 0) {
                    frames.pollFirst();
                }
            }

            @Override
            public void onHandlePauseRender() {
                BaseRenderThread.this.onPauseRender();
            }

            @Override
            public void onHandleResumeRender() {
                BaseRenderThread.this.onResumeRender();
            }

            @Override
            public void onHandlePauseRendering() {
                BaseRenderThread.this.onPauseFrame();
            }

            @Override
            public void onHandleResumeRendering() {
                BaseRenderThread.this.onResumeFrame();
            }

            @Override
            public void onHandlePrepareFrame(Object info) {
                RenderThread renderThread = (RenderThread) BaseRenderThread.this;
                FrameInfo frame = (FrameInfo) info;
                // Pass the frame on to every chained render thread before queueing it here.
                for (RenderThread target : renderThread.targetThreads) {
                    RenderHandler targetHandler = target.handler;
                    // Every receiver gets the same FrameInfo instance, and each receiving thread
                    // forwards it again to its own targets, so a frame travels down the whole
                    // chain.
                    targetHandler.sendMessage(targetHandler.obtainMessage(RenderHandler.MSG_HANDLE_PUSH_FRAME , frame));
                }
                // Frames are appended at the tail while onHandleClearFrame takes from the head, so
                // they leave in arrival order.
                renderThread.frameQueue.addLast(frame);
            }

            @Override
            public void onHandleResultBound(RenderResult info) {
                BaseRenderThread.this.onResult(info);
            }

            // Swaps the pipeline's preFilter; a null filter, a missing pipeline or the filter
            // already installed leaves the chain unchanged.
            @Override
            public void onHandleUpdateFilter(b filter) {
                RenderThread renderThread = (RenderThread) BaseRenderThread.this;
                if (filter != null) {
                    FilterPipeline pipeline = renderThread.filterPipeline;
                    if (pipeline != null) {
                        if (pipeline.preFilter != filter) {
                            // With no input yet, the filter is only stored and nothing is wired.
                            if (pipeline.input == null) {
                                pipeline.preFilter = filter;
                            } else {
                                // The outgoing preFilter is unhooked and handed to the recycler
                                // rather than destroyed here.
                                if (pipeline.preFilter != null) {
                                    pipeline.preFilter.clearTarget();
                                    pipeline.recycler.add(pipeline.preFilter);
                                }
                                pipeline.preFilter = filter;
                                // Clears the input's targets, then adds the new preFilter and
                                // re-adds postFilter, so the input ends up feeding the new
                                // preFilter and, if set, postFilter.
                                pipeline.input.clearTarget();
                                pipeline.input.addTarget(pipeline.preFilter);
                                pipeline.attachFilters(pipeline.preFilter);
                                b extraTarget = pipeline.postFilter;
                                if (extraTarget != null) {
                                    pipeline.input.addTarget(extraTarget);
                                }
                            }
                        }
                        MDLog.i(RenderHandler.tag , "handle update filter !!!");
                    }
                }
            }

            // A TargetPair resizes only that target's end-point filter; any other info is cast to
            // Size2 and resizes the screen filter. For example, a TargetPair for a surface with
            // size 720x1280 calls setRenderSize(720, 1280) on that surface's end-point filter.
            @Override
            public void onHandleUpdateScreenRenderSize(Object info) {
                RenderThread renderThread = (RenderThread) BaseRenderThread.this;
                MDLog.i(RenderHandler.tag , "handleUpdateScreenRenderSize !!!");
                if (info instanceof TargetPair) {
                    TargetPair pair = (TargetPair) info;
                    Size2 size = pair.size;
                    b endPointFilter = renderThread.endPointFilters.get(pair.target);
                    if (endPointFilter != null) {
                        MDLog.i(RenderHandler.tag , "input render filterSize  = " + size.width);
                        endPointFilter.setRenderSize(size.width , size.height);
                    }
                    return;
                }
                Size2 size = (Size2) info;
                ScreenFilter screenFilter = renderThread.screenFilter;
                if (screenFilter != null) {
                    screenFilter.setRenderSize(size.width , size.height);
                }
            }

            // Replaces the end-point filter for one target, reusing its EGL target or creating
            // one; unless target and filter are both non-null, nothing happens.
            @Override
            public void onHandleUpdateEndPointFilter(Object target , int targetId , b filter) {
                RenderThread renderThread = (RenderThread) BaseRenderThread.this;
                MDLog.i(RenderHandler.tag , "handle update end point filter !!!");
                if (target != null && filter != null) {
                    HashMap<Object , b> endPointFilters = renderThread.endPointFilters;
                    if (endPointFilters != null) {
                        HashMap<Object , EglTarget> eglTargets = renderThread.eglTargets;
                        if (eglTargets != null) {
                            // The previous filter leaves the pipeline and is destroyed before the
                            // new one is bound.
                            b oldFilter = endPointFilters.get(target);
                            if (oldFilter != null) {
                                FilterPipeline pipeline = renderThread.filterPipeline;
                                if (pipeline != null) {
                                    pipeline.removeFilter(oldFilter);
                                }
                                oldFilter.destroy();
                            }
                            // An existing EGL target is reused, so only targets not yet bound pay
                            // for surface creation.
                            EglTarget eglTarget = eglTargets.get(target);
                            if (eglTarget == null) {
                                eglTarget = new EglTarget();
                                boolean isThread = target instanceof RenderThread;
                                Object surface;
                                if (isThread) {
                                    surface = ((RenderThread) target).getInputSurface();
                                } else {
                                    surface = target;
                                }
                                try {
                                    // Here ids 1 and 4 use createForWindow and all others
                                    // createForSurface, whereas onHandleAddTarget uses a window
                                    // only for id 1.
                                    if (targetId != 1 && targetId != 4) {
                                        EglTarget shared = renderThread.sharedEgl;
                                        eglTarget.createForSurface(shared == null ? null : shared.eglContext , surface);
                                    } else {
                                        EglTarget shared = renderThread.sharedEgl;
                                        eglTarget.createForWindow(shared == null ? null : shared.eglContext , surface);
                                    }
                                } catch (Exception e) {
                                    MDLog.e(RenderHandler.tag , "Create egl devices failed ! Add Target failed !");
                                    MDLog.printErrStackTrace(RenderHandler.tag , e);
                                    if (isThread) {
                                        renderThread.targetThreads.remove(target);
                                    }
                                    RenderController controller = renderThread.renderController;
                                    if (controller != null) {
                                        controller.onError(renderThread.renderTag , "Create target Egl device has exception !");
                                    }
                                    return;
                                }
                            }
                            // Only BaseFilter instances get output targets set; other filter types
                            // are bound as given.
                            if (filter instanceof BaseFilter) {
                                ((BaseFilter) filter).setOutputs(eglTarget , renderThread.sharedEgl);
                            }
                            FilterPipeline pipeline = renderThread.filterPipeline;
                            if (pipeline != null) {
                                // Id 1 appends the filter to the pipeline, while ids other than 1
                                // and 4 are only recorded in the maps below.
                                if (targetId == 1) {
                                    pipeline.addFilter(filter);
                                }
                                // Type 4 is attached directly to the pipeline input as its extra target.
                                if (targetId == 4) {
                                    FilterPipeline current = renderThread.filterPipeline;
                                    // An existing postFilter wins, so a second id-4 filter is
                                    // recorded in the maps but never attached to the input.
                                    if (current.postFilter == null) {
                                        current.postFilter = filter;
                                        if (current.input != null) {
                                            current.input.addTarget(filter);
                                        }
                                    }
                                }
                            }
                            // Both maps are updated together so later resize and clear calls find
                            // this target.
                            endPointFilters.put(target , filter);
                            eglTargets.put(target , eglTarget);
                        }
                    }
                }
            }

            // Hands a filter to the pipeline's recycler instead of destroying it; with no pipeline
            // the request is dropped without logging.
            @Override
            public void onHandleAddFilterToDestroy(b filter) {
                RenderThread renderThread = (RenderThread) BaseRenderThread.this;
                if (filter != null) {
                    FilterPipeline pipeline = renderThread.filterPipeline;
                    if (pipeline != null) {
                        FilterRecycler recycler = pipeline.recycler;
                        if (recycler != null) {
                            recycler.add(filter);
                        }
                        MDLog.i(RenderHandler.tag , "handle add filter to destory " + filter.toString());
                    }
                }
            }

            // The controller callbacks read the renderController field when the message is
            // handled, so a controller set after posting still receives them.
            @Override
            public void onHandleStartController() {
                RenderController controller = renderController;
                if (controller != null) {
                    controller.onStart();
                }
            }

            @Override
            public void onHandleReleaseController() {
                RenderController controller = renderController;
                if (controller != null) {
                    controller.onRelease();
                }
            }

            @Override
            public void onHandlePrepareResult(Object result) {
                RenderController controller = renderController;
                if (controller != null) {
                    controller.onResult(result);
                }
            }

            @Override
            public void onHandleApplyValue(Object value , int targetId) {
                BaseRenderThread.this.applyValue(value , targetId);
            }
        };
        // The looper exists only after start(), and getLooper waits until it is ready, so this
        // order is required.
        thread = new HandlerThread(name);
        thread.start();
        handler = new RenderHandler(thread.getLooper());
        handler.owner = owner;
        // Setup is the first message this class queues, so onSetup runs on the render thread ahead
        // of the hooks triggered by later requests.
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_HANDLE_RENDER_SETUP));
    }
    /**
     * Called on the render thread for each update-size message; updateSize never posts a null
     * size.
     */
    public abstract void setupSize(Size2 size);
    public abstract void applyValue(Object value , int targetId);
    public abstract void onSetup();
    /**
     * Invoked both for remove-target messages and before each add of a target other than id 3.
     */
    public abstract void removeTarget(Object obj);
    /**
     * Runs for prepare-release messages, which pauseRender posts.
     */
    public abstract void onClear();
    public abstract void onPauseRender();
    public abstract void onResumeRender();
    /**
     * Runs for the release message that stopRendering posts.
     */
    public abstract void onShutdown();
    /**
     * Runs for MSG_HANDLE_PAUSE_FRAME, which resumeRendering posts; onResumeFrame below is reached
     * only through MSG_HANDLE_RESUME_FRAME.
     */
    public abstract void onPauseFrame();
    public abstract void onResumeFrame();
    /**
     * Receives the inner Message that forwardMessage wrapped; the default does nothing.
     */
    public void onMessage(Message msg) {

    }

    /**
     * Default no-op; runs for MSG_HANDLE_START_RENDER, which stopRendering posts ahead of release.
     */
    public void onRenderStart() {
    }

    /**
     * Default no-op; receives the objects posted by dispatchResult.
     */
    public void onResult(RenderResult result) {

    }

    /**
     * Posts MSG_HANDLE_ALL_TARGET, which the handler routes to onHandleClearTarget.
     */
    public final void requestFrame() {
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_HANDLE_ALL_TARGET));
    }

    /**
     * Queues start-render and then release, so onRenderStart runs before onShutdown on the render
     * thread.
     */
    public final void stopRendering() {
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_HANDLE_START_RENDER));
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_HANDLE_RELEASE));
    }

    /**
     * Posts prepare-release, which runs onClear; release() removes this message if it is still
     * pending.
     */
    public final void pauseRender() {
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_HANDLE_PREPARE_RELEASE));
    }

    /**
     * Null sizes are dropped here, so setupSize never sees null from this path.
     */
    public final void updateSize(Size2 size) {
        if(size != null) {
            handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_HANDLE_UPDATE_SIZE , size));
        }
    }

    /**
     * The handler casts the object to RenderResult on the render thread and passes it to onResult.
     */
    public final void dispatchResult(RenderResult obj) {
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_HANDLE_DISPATCH_RESULT , obj));
    }

    /**
     * Accepts any object, but the handler casts it to b, so other types throw on the render
     * thread.
     */
    public final void setFilter(Object ob) {
        if(ob != null) {
            handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_HANDLE_UPDATE_FILTER , ob));
        }
    }

    /**
     * Posts release-control, which calls renderController.onRelease.
     */
    public final void pauseRendering() {
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_HANDLE_RELEASE_CONTROL));
    }

    /**
     * Posts MSG_HANDLE_PAUSE_FRAME, which runs onPauseFrame.
     */
    public final void resumeRendering() {
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_HANDLE_PAUSE_FRAME));
    }

    /**
     * Wraps msg as the obj of a render-message; the handler unwraps it and calls onMessage with
     * the inner Message.
     */
    public final void forwardMessage(Message msg) {
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_HANDLE_RENDER_MESSAGE , msg));
    }

    /**
     * Removes pending messages for each id in handler.messageIds; a message already being handled
     * is not affected.
     */
    public final void cancelPending() {
        if(handler != null) {
            for(int id : handler.messageIds) {
                handler.removeMessages(id);
            }
        }
    }

    /**
     * Runs on the render thread through the stop message; it drops any queued prepare-release so
     * that onClear does not follow the stop, then calls onStop.
     */
    public void release() {
        if(handler != null) {
            handler.removeMessages(RenderHandler.MSG_HANDLE_PREPARE_RELEASE);
        }
        if(renderController != null) {
            renderController.onStop();
        }
    }


}
