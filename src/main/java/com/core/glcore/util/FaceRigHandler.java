package com.core.glcore.util;

/**
 * What the face-rig engine asks of the app: the model bytes it loads (face detection, face
 * alignment, rig), the rig feature it saves and assembles, and the rig's lifecycle and tracking
 * events. A handler is registered with the engine's helper.
 */
public interface FaceRigHandler {

    void onStartFaceRigModel();

    void onStopFaceRigModel();

    /** The number of faces tracked in the current frame. */
    void onFaceDetect(int trackedFaces);

    void onFaceRigStatusChanged(boolean success, FaceRigAnim anim);

    /** Bytes of the face alignment model, or null when it is not there. */
    byte[] onLoadFaModel();

    /** Bytes of the rig model, or null when it is not there. */
    byte[] onLoadFaceRigModel();

    /** Bytes of the face detection model, or null when it is not there. */
    byte[] onLoadFdModel();

    void onSaveFadeRigFeature(byte[] feature);

    byte[] onAssembleFaceRigFeature();

    /** The rig animation a status change is about; handlers only receive it. */
    final class FaceRigAnim {
    }
}
