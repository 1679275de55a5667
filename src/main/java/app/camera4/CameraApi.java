/*
 * Contract for a camera backend. Preview and picture output are configured with FrameData per
 * logical camera id, and preview runs on a SurfaceTexture. Callers register data, state, error and
 * event callbacks, and can query or set zoom, flash, focus, metering and preview parameters.
 * Nested interfaces define the callback shapes.
 */
package app.camera4;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.talvetra.moment.mediautils.MediaEventListener;

import media.camera.FrameData;
import app.geometry.Size2;
import preview.ResultCallback;

/**
 * 摄像头类
 */

public interface CameraApi {
    public boolean setPreviewConfig(int logicalCameraId, FrameData previewConfig);

    public boolean configureOutput(int logicalCameraId, FrameData pictureConfig);

    public boolean startPreview(SurfaceTexture surfaceTexture, ResultCallback resultCallBack);

    boolean	startPreviewSimple(SurfaceTexture surfaceTexture);

    /**
     * Returns an int status rather than a boolean like the start methods.
     */
    public int  stopPreview();

    boolean	isPreviewing();

    public void setPreviewDataCallback(PreviewDataCallback callback);

    void 	setCallback(CameraCallback callback);

    void setStateCallback(CameraStateCallback callback);

    void setErrorCallback(Camera.ErrorCallback errorCallback);

    void setEventListener(MediaEventListener eventListener);

    int 	getDisplayOrientation();

    void 	setZoom(int zoom);

    int 	getMaxZoom();

    boolean 	isSmoothZoomSupported();

    void 	setFlashMode(int mode);

    boolean 	isFlashSupported();

    /**
     * Implementers may name these parameters differently, so go by position and type.
     */
    void 	setPreviewParams(int width, double height, int format, double size);

    int[] 	getSupportedFpsRanges();

    void 	setFocusArea(Rect area);

    void 	setMeteringArea(int width, int height, Rect area);

    void 	setAutoFocusArea(int width, int height, Rect area);

    void 	setFocusMode(String mode);

    boolean 	isAutoExposureLocked();


    Size2 getPreviewSize();

    Size2  getPictureSize();

    void  setFrameListener(FrameListener listener);

    boolean  isRecording();

    int getRotation();

    public int getCameraId();

    public boolean applyConfig(int logicalCameraId, FrameData config);

    /**
     * Has no methods, so it carries no behaviour of its own.
     */
    interface PreviewListener {

    }

    interface FrameListener{

    }

    /**
     * Receives each preview frame as a raw byte array.
     */
    interface PreviewDataCallback {
        void onData(byte[] data);
    }
    /**
     * Reports the opened android.hardware.Camera and its closing.
     */
    interface CameraStateCallback {
        public void onCameraOpened(Camera camera);

        public void onCameraClosed();


    }

    /**
     * Has no methods; implementers only store and pass it on.
     */
    interface CameraCallback {

    }
}
