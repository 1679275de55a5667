// Plain stand-in for the media SDK's body segmentation helper (com.core.glcore over the native vision SDK, which
// neither the project nor a registry holds). The native model is absent: once a model path is set, a frame's
// mask marks every pixel as person; before that, process finds nothing (null).
package com.core.glcore.util;

import app.effects.EffectParams;
import app.effects.FrameBuffer;
import app.effects.FrameInfo;

import com.momocv.segmentation.SegmentationInfo;

import java.util.Arrays;

public final class SegmentHelper {
    private static volatile String modelPath;
    private static int width;
    private static int height;
    private static int rotateDegree;
    private static int restoreDegree;
    private static boolean frontCamera;

    private SegmentHelper() {
    }

    public static void setModelPath(String path) {
        modelPath = path;
    }

    public static void setWidth(int w) {
        width = w;
    }

    public static void setHeight(int h) {
        height = h;
    }

    public static void setRotateDegree(int degree) {
        rotateDegree = degree;
    }

    public static int getRotateDegree() {
        return rotateDegree;
    }

    public static void setRestoreDegree(int degree) {
        restoreDegree = degree;
    }

    public static int getRestoreDegree() {
        return restoreDegree;
    }

    public static void setIsFrontCamera(boolean front) {
        frontCamera = front;
    }

    public static boolean isFrontCamera() {
        return frontCamera;
    }

    /** Segments the frame; with toFrame the mask is also put on frameInfo.maskData. */
    public static SegmentationInfo process(FrameBuffer frame, EffectParams params, boolean toFrame, FrameInfo frameInfo) {
        if (modelPath == null || frame == null || params.segmentationParams == null) {
            return null;
        }
        int w = frame.mmFrame.width_ > 0 ? frame.mmFrame.width_ : width;
        int h = frame.mmFrame.height_ > 0 ? frame.mmFrame.height_ : height;
        SegmentationInfo info = new SegmentationInfo();
        info.mask_width_ = w;
        info.mask_height_ = h;
        info.mask_ = new byte[Math.max(w, 0) * Math.max(h, 0)];
        Arrays.fill(info.mask_, (byte) 255);
        if (toFrame && frameInfo != null) {
            frameInfo.maskData = info.mask_;
        }
        return info;
    }

    public static byte[] process(FrameBuffer frame, EffectParams params, FrameInfo frameInfo) {
        SegmentationInfo info = process(frame, params, false, frameInfo);
        return info == null ? null : info.mask_;
    }

    public static void release() {
        modelPath = null;
    }
}
