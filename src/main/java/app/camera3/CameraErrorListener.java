/*
 * Passes each camera error code to the owner's current event listener as an event, and drops the
 * error when no listener is set.
 */
package app.camera3;

import android.hardware.Camera;

import gpu.pipeline.CameraEventSink;
import gpu.pipeline.ListenerHandler;

public final class CameraErrorListener implements Camera.ErrorCallback {
    public final AppHolder owner;

    public CameraErrorListener(AppHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int code, Camera camera) {
        ListenerHandler listener = this.owner.eventListener;
        if (listener != null) {
            ((CameraEventSink) listener).sendEvent(16640, code, 0, this);
        }

    }
}
