/*
 * Supplies model files as byte arrays to the face-rig engine through the FaceRigHandler callbacks.
 * Each load callback asks ResourceManager for a named resource and reads it with readFileBytes.
 * The face-detection model has a small and a big variant, and LowEndDeviceChecker decides which
 * one is loaded. The start, stop, detection, status and feature-save callbacks do nothing, and
 * feature assembly returns an empty array.
 */
package app.talvotix;

import com.core.glcore.util.FaceRigHandler;
import com.galravan.mdlog.MDLog;

import photo.LowEndDeviceChecker;

import java.io.File;
import java.io.FileInputStream;

public final class FaceRigModelLoader implements FaceRigHandler {
    @Override
    public final void onStartFaceRigModel() {
    }

    @Override
    public final void onStopFaceRigModel() {
    }

    @Override
    public final void onFaceDetect(int i2) {
    }

    @Override
    public final void onFaceRigStatusChanged(boolean z, FaceRigHandler.FaceRigAnim faceRigAnim) {
    }

    @Override
    public final byte[] onLoadFaModel() {
        return readFileBytes(com.talvetra.resdownloader.manager.ResourceManager.getInstance().getResource("mmcv_android_fa_model"));
    }

    @Override
    public final byte[] onLoadFaceRigModel() {
        return readFileBytes(com.talvetra.resdownloader.manager.ResourceManager.getInstance().getResource("mmcv_android_facerigv3_model"));
    }

    @Override
    public final byte[] onLoadFdModel() {
        // Low-end devices get the small detection model, and all other devices get the big one.
        return readFileBytes(com.talvetra.resdownloader.manager.ResourceManager.getInstance().getResource(LowEndDeviceChecker.isLowEnd() ? "mmcv_android_fd_222_model_small_outer" : "mmcv_android_fd_222_model_big_outer"));
    }

    @Override
    public final void onSaveFadeRigFeature(byte[] bArr) {
    }

    @Override
    public final byte[] onAssembleFaceRigFeature() {
        // Returns a new zero-length array rather than null, so callers receive no feature data.
        return new byte[0];
    }

    /**
     * Returns null when the file is null, does not exist or cannot be opened. Otherwise it
     * allocates a buffer sized by available() and fills it with one read call. Failures are logged
     * under the SDK_VIDEO_SDK tag.
     */
    public static byte[] readFileBytes(File file) {
        byte[] bArr = null;
        if (file != null && file.exists()) {
            FileInputStream fileInputStream;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (Throwable th) {
                MDLog.printErrStackTrace("SDK_VIDEO_SDK", th);
                return bArr;
            }
            try {
                bArr = new byte[fileInputStream.available()];
                fileInputStream.read(bArr);
            } catch (Throwable th) {
                // Returns whatever buffer was allocated before the failure.
                try {
                    MDLog.printErrStackTrace("SDK_VIDEO_SDK", th);
                } finally {
                    try {
                        fileInputStream.close();
                    } catch (Exception unused) {
                    }
                }
                return bArr;
            }
            try {
                fileInputStream.close();
            } catch (Exception unused) {
            }
        }
        return bArr;
    }
}
