/*
 * Turns camera-open results into calls on the presenter's recordView. A null camera counts as a
 * failure: it shows a toast and calls onCameraFailed. Any other camera calls onCameraOpened. Close
 * events are ignored.
 */
package album.picker;

import android.hardware.Camera;

import app.camera4.CameraApi;
import app.recorder.callbacks.FaceMaskCallback;
import app.toast.ToastUtil;

/**
 * Bridges camera-open events to UI callbacks.
 */
public final class CameraOpenForwarder implements CameraApi.CameraStateCallback {

    public final VideoRecordPresenter presenter;

    public CameraOpenForwarder(VideoRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCameraOpened(Camera camera) {
        // recordView is read when the event fires, not at construction, so a view attached later
        // is still reached. A null view only skips the callback; the failure toast is still shown.
        VideoRecordPresenter owner = presenter;
        if (camera == null) {
            ToastUtil.showWithDuration(0, "相机打开失败，请检查系统相机是否可用");
            FaceMaskCallback callback = owner.recordView;
            if (callback != null) {
                callback.onCameraFailed();
            }
            return;
        }
        FaceMaskCallback callback = owner.recordView;
        if (callback != null) {
            callback.onCameraOpened();
        }
    }

    @Override
    public final void onCameraClosed() { }
}
