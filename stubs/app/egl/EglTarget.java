// Stand-in for the EGL device of a render target (display, context and window/pbuffer surface of
// the device's GL driver, which a JVM run does not have): it keeps the shared context and the
// surface it was made for, and counts the frames drawn into it; it issues no EGL calls.
package app.egl;

import resource.loader.RenderTarget;

public final class EglTarget implements RenderTarget {
    public Object eglContext;
    public Object surface;
    public boolean windowSurface;
    public int framesDrawn;
    private boolean locked;

    public void createForWindow(Object sharedContext, Object surface) {
        create(sharedContext, surface, true);
    }

    public void createForSurface(Object sharedContext, Object surface) {
        create(sharedContext, surface, false);
    }

    private void create(Object sharedContext, Object surface, boolean window) {
        if (surface == null) {
            throw new IllegalArgumentException("no surface for the egl target");
        }
        this.eglContext = sharedContext != null ? sharedContext : new Object();
        this.surface = surface;
        this.windowSurface = window;
    }

    @Override
    public void lock() {
        locked = true;
    }

    @Override
    public void unlock() {
        if (locked) {
            locked = false;
            framesDrawn++;
        }
    }

    public void release() {
        eglContext = null;
        surface = null;
        locked = false;
    }
}
