/*
 * Implements the camera state callback with empty handlers for both the opened and closed events,
 * so neither notification has any effect here.
 */
package app.camera2;

import android.hardware.Camera;

import app.camera4.CameraApi.CameraStateCallback;

import org.jetbrains.annotations.Nullable;

public final class CameraStateListener implements CameraStateCallback {

    @Override
    public final void onCameraOpened(@Nullable Camera camera) {
    }

    @Override
    public final void onCameraClosed() {
    }

}
