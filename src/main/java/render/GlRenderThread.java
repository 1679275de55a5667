// Stand-in for the edit render thread of the media SDK (its decoder-fed GL thread, which neither the
// project nor a registry holds), on the project's render thread: attachSurface adds the preview
// surface as a render target, commands (clip updates) are kept as the latest value per id, and no
// frame is decoded or drawn.
package render;

import android.os.Message;

import java.util.HashMap;

import app.geometry.Size2;
import app.render.FilterRenderThread;

public class GlRenderThread extends FilterRenderThread {
    public int mode;
    public boolean surfaceAttached;
    public boolean paused;
    public final HashMap<Integer, Object> commands = new HashMap<>();

    public GlRenderThread() {
        super("GlRenderThread");
    }

    /** Adds the surface as a render target of the given type, with its own end point filter. */
    public void attachSurface(Object surface, int type) {
        surfaceAttached = true;
        handler.sendMessage(handler.obtainMessage(1, new Object[] {surface, type, true}));
    }

    public void detachSurface() {
        surfaceAttached = false;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void postCommand(int id, Object value) {
        sendCommand(id, value);
    }

    @Override
    public void applyValue(Object value, int id) {
        synchronized (commands) {
            commands.put(id, value);
        }
    }

    @Override
    public void onSetup() {
    }

    @Override
    public void onClear() {
        synchronized (commands) {
            commands.clear();
        }
    }

    @Override
    public void onPauseRender() {
        paused = true;
    }

    @Override
    public void onResumeRender() {
        paused = false;
    }

    @Override
    public void onShutdown() {
        thread.quitSafely();
    }

    @Override
    public void onPauseFrame() {
        paused = true;
    }

    @Override
    public void onResumeFrame() {
        paused = false;
    }
}
