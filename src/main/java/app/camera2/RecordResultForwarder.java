/*
 * Forwards finish events from a recording helper to a RecordCallback. Completion becomes a success
 * report built from the helper's state, errors pass their message through unchanged, and progress
 * updates are dropped.
 */
package app.camera2;

import com.talvetra.camera.YoRecordCameraHelper;

import listeners.FinishListener;

import org.jetbrains.annotations.NotNull;

import capture.RecordCallback;

public final class RecordResultForwarder implements FinishListener {
    public final RecordCallback listener;
    public final YoRecordCameraHelper helper;

    public RecordResultForwarder(RecordCallback listener, YoRecordCameraHelper helper) {
        this.listener = listener;
        this.helper = helper;
    }

    @Override
    public final void onRecordFinished() {
        int ignored = YoRecordCameraHelper.t0;
        // The helper's p0 and g0 are read at the moment of finishing. A null g0 reports rotation
        // 0, and the first argument is always null.
        listener.onRecordSuccess(null, this.helper.p0, this.helper.g0 != null ? this.helper.g0.rotation : 0);
    }

    @Override
    public final void onFinishError(@NotNull String s) {
        listener.onRecordError(s);
    }

    @Override
    public final void onFinishingProgress(int i) {
    }
}
