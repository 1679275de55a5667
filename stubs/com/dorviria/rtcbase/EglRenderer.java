// Plain stand-in for the RTC library's EGL renderer (the library is not in the project; nothing is
// drawn): it holds the EGL context and config it was set up with and whether it was released. The
// tasks the renderer posts to its render thread run through the static methods below.
package com.dorviria.rtcbase;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public EglBase.Context eglContext;
    public int[] configAttributes;
    public boolean hasSurface;
    public boolean released;

    /** Render-thread set-up: keeps the shared context and the config attributes. */
    public static void f(EglRenderer renderer, EglBase.Context sharedContext, int[] configAttributes) {
        renderer.eglContext = sharedContext;
        renderer.configAttributes = configAttributes;
        renderer.released = false;
    }

    /** Render-thread part of release(): drops the EGL state, then lets the caller waiting on the latch go on. */
    public static void onReleased(EglRenderer renderer, CountDownLatch latch) {
        renderer.eglContext = null;
        renderer.hasSurface = false;
        renderer.released = true;
        latch.countDown();
    }

    /** Ends the render thread once released: its looper quits after the queued tasks. */
    public static void releaseOnLooper(EglRenderer renderer, Looper looper) {
        looper.quitSafely();
    }

    /** Render-thread part of releaseEglSurface(): the renderer stops drawing to its surface. */
    public static void b(EglRenderer renderer) {
        renderer.hasSurface = false;
    }
}
