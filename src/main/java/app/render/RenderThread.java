package app.render;

import app.effects.FrameInfo;
import app.egl.EglTarget;
import app.imaging.FilterPipeline;
import app.geometry.Size2;
import app.reporting.ErrorCallback;
import imagefilter.ScreenFilter;
import project.android.imageprocessing.filter.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * A render thread with outputs: the screen filter, EGL targets with their end point filters, and
 * other render threads it hands each frame on to. Its handler (BaseRenderThread) fills these; the
 * members here are only touched on the render thread.
 */
public abstract class RenderThread extends BaseRenderThread {
    public final String renderTag;
    public FilterPipeline filterPipeline;
    public ScreenFilter screenFilter;
    public EglTarget sharedEgl;
    public ErrorCallback errorCallback;
    public Object inputSurface;
    public Size2 renderSize;
    public final ArrayList<RenderThread> targetThreads = new ArrayList<>();
    public final HashMap<Object, EglTarget> eglTargets = new HashMap<>();
    public final HashMap<Object, b> endPointFilters = new HashMap<>();
    public final LinkedList<FrameInfo> frameQueue = new LinkedList<>();

    public RenderThread(String tag) {
        super(tag);
        this.renderTag = tag;
    }

    /** The surface another render thread draws into to hand frames to this one. */
    public Object getInputSurface() {
        return inputSurface;
    }

    /** Sends a value to applyValue(value, id) on the render thread. */
    public final void sendCommand(int id, Object value) {
        handler.sendMessage(handler.obtainMessage(RenderHandler.MSG_HANDLE_RENDER_APPLY_VALUE, new Object[] {value, id}));
    }

    public void setRotation(int orientation) {
        sendCommand(7, orientation);
    }

    @Override
    public void setupSize(Size2 size) {
        renderSize = size;
    }

    /** Cut off from the thread that fed it: frames still queued from it are dropped. */
    public final void detach() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                frameQueue.clear();
            }
        });
    }

    @Override
    public void removeTarget(Object target) {
        EglTarget eglTarget = eglTargets.remove(target);
        b filter = endPointFilters.remove(target);
        if (filter != null) {
            if (filterPipeline != null) {
                filterPipeline.removeFilter(filter);
                if (filterPipeline.postFilter == filter) {
                    filterPipeline.postFilter = null;
                    if (filterPipeline.input != null) {
                        filterPipeline.input.removeTarget(filter);
                    }
                }
            }
            filter.destroy();
        }
        if (eglTarget != null) {
            eglTarget.release();
        }
        targetThreads.remove(target);
    }
}
