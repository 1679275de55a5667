/*
 * Adapts an AR session to the CameraApi contract, so callers can drive AR preview like a camera.
 * The session is created from a render object at construction. startPreview resumes it, caches its
 * preview size and starts a data thread built from the stored preview config and callback.
 * release, also reached through stopPreview, destroys that thread and pauses and drops the
 * session. setPreviewConfig must therefore run before startPreview, and setCallback before the
 * thread is first created. Most other members return fixed values or do nothing.
 */
package app.camera4;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.core.glcore.util.CameraDataCallThread;
import com.talvetra.moment.mediautils.MediaEventListener;
import com.dorviria.xeengine.lightningrender.ILightningRender;

import media.camera.FrameData;
import app.geometry.Size2;
import preview.ResultCallback;

public final class ArCameraController implements CameraApi {
    public com.dorviria.xengine.ar.ArSession arEngine;
    public com.dorviria.xengine.ar.ArSession.PreviewSize arResult;
    public FrameData previewConfig;
    public CameraDataCallThread dataThread;
    public CameraCallback callback;

    public ArCameraController(ILightningRender render) {
        // The session comes from the provider's shared INSTANCE, which is handed the render
        // target.
        this.arEngine = com.dorviria.xengine.ar.factory.ArSessionProvider.INSTANCE.create(render);
    }


    @Override
    public boolean setPreviewConfig(int logicalCameraId, FrameData previewConfig) {
        // Only stored here; startPreview reads its dataSize when it first creates the thread, so a
        // null config there throws NullPointerException.
        this.previewConfig = previewConfig;
        return true;
    }

    @Override
    public boolean configureOutput(int logicalCameraId, FrameData pictureConfig) {
        // Picture output is not offered, so this always reports failure.
        return false;
    }

    @Override
    public boolean startPreview(SurfaceTexture surfaceTexture, ResultCallback resultCallBack) {
        // After release the session is null, so a later call does nothing yet still returns true.
        if (arEngine != null) {
            arEngine.resume();
            // Cached for getPreviewSize, which returns null until this has run.
            arResult = arEngine.getPreviewSize();
            // An existing thread is reused; only the first creation takes previewConfig.dataSize
            // and the callback set at that moment.
            if (dataThread == null) {
                dataThread = new CameraDataCallThread("CameraDataCallThread", previewConfig.dataSize, callback);
            }
            dataThread.start();
        }
        return true;
    }

    @Override
    public boolean startPreviewSimple(SurfaceTexture surfaceTexture) {
        return startPreview(surfaceTexture, null);
    }

    /**
     * Synchronized so concurrent teardowns don't interleave; the thread stops before the session
     * pauses, and nulling each field makes a second call a no-op.
     */
    public synchronized void release() {
        if (dataThread != null) {
            dataThread.destroyThread();
            dataThread = null;
        }
        callback = null;

        if (arEngine != null) {
            arEngine.pause();
            arEngine = null;
        }
    }

    @Override
    public int stopPreview() {
        release();
        // Always returns 0 and leaves the controller with no session, so preview can't be
        // restarted on this instance.
        return 0;
    }

    @Override
    public boolean isPreviewing() {
        return false;
    }

    @Override
    public void setPreviewDataCallback(PreviewDataCallback callback) {

    }

    @Override
    public void setCallback(CameraCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setStateCallback(CameraStateCallback cameraStateCallback) {

    }

    @Override
    public void setErrorCallback(Camera.ErrorCallback errorCallback) {

    }

    @Override
    public void setEventListener(MediaEventListener eventListener) {

    }

    @Override
    public int getDisplayOrientation() {
        return 0;
    }

    @Override
    public void setZoom(int i) {

    }

    @Override
    public int getMaxZoom() {
        return 0;
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return false;
    }

    @Override
    public void setFlashMode(int mode) {

    }

    @Override
    public boolean isFlashSupported() {
        return false;
    }

    @Override
    public void setPreviewParams(int fps, double saturation, int contrast, double sharpness) {

    }

    @Override
    public int[] getSupportedFpsRanges() {
        return null;
    }

    @Override
    public void setFocusArea(Rect rect) {

    }

    @Override
    public void setMeteringArea(int width, int height, Rect rect) {

    }

    @Override
    public void setAutoFocusArea(int width, int height, Rect rect) {

    }

    @Override
    public void setFocusMode(String mode) {

    }

    @Override
    public boolean isAutoExposureLocked() {
        return false;
    }


    @Override
    public Size2 getPreviewSize() {
        // Builds a new Size2 on every call from the cached width and height.
        return arResult == null ? null : new Size2(arResult.width, arResult.height);
    }

    @Override
    public Size2 getPictureSize() {
        return null;
    }

    @Override
    public void setFrameListener(FrameListener listener) {

    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public int getRotation() {
        return 0;
    }

    @Override
    public int getCameraId() {
        return 0;
    }

    @Override
    public boolean applyConfig(int logicalCameraId, FrameData config) {
        // Accepts any config without applying it.
        return true;
    }
}
