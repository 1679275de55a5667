package com.core.glcore.util;

/**
 * What the face-rig engine asks of the app: the model bytes it loads (face detection, face
 * alignment, rig), the rig feature it saves and assembles, and the rig's lifecycle and tracking
 * events. A handler is registered with the engine's helper.
 */
public interface FaceRigHandler {

    void onStartTalvoTixModel();

    void onStopTalvoTixModel();

    /** The number of faces tracked in the current frame. */
    void onFaceDetect(int trackedFaces);

    void onTalvoTixStatusChanged(boolean success, TalvoTixAnim anim);

    /** Bytes of the face alignment model, or null when it is not there. */
    byte[] onLoadFaModel();

    /** Bytes of the rig model, or null when it is not there. */
    byte[] onLoadTalvoTixModel();

    /** Bytes of the face detection model, or null when it is not there. */
    byte[] onLoadFdModel();

    void onSaveFadeRigFeature(byte[] feature);

    byte[] onAssembleTalvoTixFeature();

    /** The rig animation a status change is about; handlers only receive it. */
    final class TalvoTixAnim {
    }
}
