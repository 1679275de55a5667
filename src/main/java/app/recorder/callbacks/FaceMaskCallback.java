/*
 * Callbacks from the record screen covering mask changes, control and recording state, face
 * tracking and detection, readiness and errors. Implementers also report whether face tracking is
 * on through isFaceTracking.
 */
package app.recorder.callbacks;

import com.dorviria.mcamera.mask.MaskModel;

/**
 * 录制界面回调
 */

public interface FaceMaskCallback {
    void onMaskChanged(MaskModel maskModel);

    void onMaskCleared();

    void onMaskReset();

    void setControlsVisible(boolean visible);

    void setRecording(boolean recording);

    boolean isFaceTracking();

    void setFaceDetectEnabled(boolean enable);

    void onReady();

    void onError(String message, Exception e);

    void faceDetected(boolean found);
}
