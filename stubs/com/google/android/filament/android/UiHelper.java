/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament.android;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/** Follows the SurfaceView's surface and reports it to the RendererCallback. */
public class UiHelper {
    public enum ContextErrorPolicy { CHECK, DONT_CHECK }

    public interface RendererCallback {
        void onNativeWindowChanged(Surface surface);
        void onDetachedFromSurface();
        void onResized(int width, int height);
    }

    private RendererCallback callback;
    private boolean opaque = true;
    private SurfaceView view;
    private Surface surface;
    private final SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {
        @Override public void surfaceCreated(SurfaceHolder holder) { attachSurface(holder.getSurface()); }
        @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (callback != null) callback.onResized(width, height);
        }
        @Override public void surfaceDestroyed(SurfaceHolder holder) { detachSurface(); }
    };

    public UiHelper() { this(ContextErrorPolicy.CHECK); }
    public UiHelper(ContextErrorPolicy policy) { }

    public void setRenderCallback(RendererCallback renderCallback) { callback = renderCallback; }
    public RendererCallback getRenderCallback() { return callback; }
    public boolean isOpaque() { return opaque; }
    public void setOpaque(boolean opaque) { this.opaque = opaque; }
    public boolean isReadyToRender() { return surface != null; }

    /**
     * Leaves the SurfaceView's pixel format and z-order untouched even when not opaque, whereas
     * Filament's attachTo gives a non-opaque helper a translucent surface ordered on top.
     */
    public void attachTo(SurfaceView view) {
        this.view = view;
        SurfaceHolder holder = view.getHolder();
        holder.addCallback(holderCallback);
        Surface s = holder.getSurface();
        if (s != null && s.isValid()) attachSurface(s);
    }

    public void detach() {
        detachSurface();
        if (view != null) view.getHolder().removeCallback(holderCallback);
        view = null;
    }

    private void attachSurface(Surface s) {
        surface = s;
        if (callback != null) callback.onNativeWindowChanged(s);
    }

    private void detachSurface() {
        if (surface != null && callback != null) callback.onDetachedFromSurface();
        surface = null;
    }
}
