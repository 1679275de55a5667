/*
 * Wraps a VideoProcessor to find faces in a still image given as a pixel buffer with 4 bytes per
 * pixel. loadModel must run before detectFace, because detectFace calls the processor that
 * loadModel creates. loadModel loads the detection and fa models, downloading them first if they
 * are absent, and reports through onModelReady. detectFace builds processing parameters once,
 * wraps the pixels in a frame, and submits that same frame up to maxFrames times until a face
 * appears.
 */
package com.mm.mediasdk.utils.cartoon;

import app.effects.FrameBuffer;
import app.effects.EffectParams;
import app.effects.FrameInfo;

import com.galravan.mdlog.MDLog;
import com.talvetra.resdownloader.manager.ResourceManager;
import com.momocv.videoprocessor.VideoParams;
import com.momocv.videoprocessor.VideoProcessor;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;

import download.ModelDownloadManager;

import app.prepare.PrepareListener;

import photo.LowEndDeviceChecker;

public final class FaceDetector {

    public FrameBuffer frameBuffer;
    public EffectParams params;
    public VideoProcessor processor;
    /**
     * Upper limit on ProcessFrame attempts per detectFace call; frameIndex counts the misses
     * toward it.
     */
    public int maxFrames;
    public int frameIndex;

    public FaceDetector() {
        maxFrames = 5;
        frameIndex = 0;
        maxFrames = 5;
    }

    /**
     * params is built on the first call and reused afterwards, while the frame wrapper and result
     * are new on each call. data must be heap-backed because array() is read. w*4 is used as the
     * row stride, so rows must be packed 4-byte pixels; a width of 100 gives a stride of 400.
     */
    public final FrameInfo detectFace(int w, ByteBuffer data, int h) {
        if (params == null) {
            params = new EffectParams(1);
            params.baseParams.rotate_degree_ = 0;
            params.baseParams.restore_degree_ = 0;
            params.baseParams.fliped_show_ = false;
            params.videoParams.beauty_switch_ = true;
            params.videoParams.skin_switch_ = true;
            params.faceParams.detect_single_frame_ = true;
            params.faceParams.asynchronous_face_detect_ = false;
            params.videoParams.warp_type_ = 104;
            params.faceParams.debug_on_ = false;
            params.faceParams.use_npd_ = false;
            // Low-end devices use a frame interval of 15 instead of 8 and turn on npd_accelerate_.
            if (LowEndDeviceChecker.isLowEnd()) {
                params.faceParams.npd_accelerate_ = true;
                params.faceParams.frame_interval_ = 15;
            } else {
                params.faceParams.frame_interval_ = 8;
            }
        }
        frameBuffer = new FrameBuffer();
        frameBuffer.mmFrame.format_ = 4;
        frameBuffer.mmFrame.width_ = w;
        frameBuffer.mmFrame.height_ = h;
        frameBuffer.mmFrame.data_ptr_ = data.array();
        frameBuffer.mmFrame.data_len_ = data.capacity();
        frameBuffer.mmFrame.step_ = w * 4;
        FrameInfo result = new FrameInfo();
        // The same frame is submitted again after each miss. Starting from frameIndex 0 with
        // maxFrames 5, at most five ProcessFrame calls are made before the method gives up.
        while (frameIndex < maxFrames) {
            processor.ProcessFrame(frameBuffer.mmFrame, (VideoParams) params.getParams(), result.videoInfo);
            if (result.getFaceCount() > 0) {
                // On a hit, the face arrays are filled and the result points at the caller's
                // backing array rather than a copy, so that buffer must stay unchanged while the
                // result is in use.
                result.fillFaceArrays(104);
                result.imageData = data.array();
                result.width = w;
                result.height = h;
                result.isValid = false;
                result.angle = 0;
                result.flags = 0;
                return result;
            } else {
                frameIndex++;
            }

        }
        // Resets the counter so the next call gets a full set of attempts. Returning null tells
        // handleInner to skip rendering.
        frameIndex = 0;
        return null;
    }

    /**
     * Creates the processor once, then loads at once if both files are already on disk. Otherwise
     * it prepares group 17 on low-end devices or 16 otherwise and looks the files up again when
     * the manager reports, ignoring the result map. In both paths the listener receives true only
     * if LoadModel returns true.
     */
    public final void loadModel(final BmpCartoonOperator.CvResourceListener listener) {
        if (processor == null) {
            processor = new VideoProcessor();
        }
        File momofaceFile = ResourceManager.getInstance().getResource("mmcv_android_fa_model");
        File momoface = ResourceManager.getInstance().getResource(LowEndDeviceChecker.isLowEnd() ?
                "mmcv_android_fd_222_model_small_outer" : "mmcv_android_fd_222_model_big_outer");
        final ArrayList<String> modellist = new ArrayList<>();
        if (momoface != null && momoface.exists() && momofaceFile != null && momofaceFile.exists()) {
            // The detection model comes first and the fa model second, which is the argument order
            // LoadModel receives.
            modellist.add(0, momoface.getAbsolutePath());
            modellist.add(1, momofaceFile.getAbsolutePath());
            if (processor.LoadModel(modellist.get(0), modellist.get(1))) {
                listener.onModelReady(true);
            } else {
                listener.onModelReady(false);
            }
        } else {
            ModelDownloadManager.getInstance().prepare(new PrepareListener() {
                @Override
                public void onPrepared(Map<Integer, Boolean> resultList) {
                    File momofaceFile = ResourceManager.getInstance().getResource("mmcv_android_fa_model");
                    File momoface = ResourceManager.getInstance().getResource(LowEndDeviceChecker.isLowEnd() ?
                            "mmcv_android_fd_222_model_small_outer" : "mmcv_android_fd_222_model_big_outer");
                    if (momoface != null && momoface.exists() && momofaceFile != null && momofaceFile.exists()) {
                        modellist.add(0, momoface.getAbsolutePath());
                        modellist.add(1, momofaceFile.getAbsolutePath());
                        if (processor.LoadModel(modellist.get(0), modellist.get(1))) {
                            listener.onModelReady(true);
                        } else {
                            listener.onModelReady(false);
                        }
                    } else {
                        listener.onModelReady(false);
                        MDLog.e("SDK_VIDEO_SDK", "MMCV模型加载失败");
                    }
                }
            }, LowEndDeviceChecker.isLowEnd() ? 17 : 16);
        }
    }

    /**
     * onResourceReady is final and empty, so a subclass supplies only onModelReady, the one
     * callback FaceDetector.loadModel calls.
     */
    public static abstract class ResourceListenerAdapter implements BmpCartoonOperator.CvResourceListener {
        @Override
        public final void onResourceReady(boolean success) {
        }
    }
}
