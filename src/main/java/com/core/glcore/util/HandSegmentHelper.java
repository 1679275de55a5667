// Plain stand-in for the media SDK's hand segmentation helper (com.core.glcore over the native vision SDK, which
// neither the project nor a registry holds). The native detector is absent, so process finds no hand (an empty
// mask); dispatchSegmentInfo keeps the latest result for the render filter to read.
package com.core.glcore.util;

import app.effects.EffectParams;
import app.effects.FrameBuffer;
import app.effects.FrameInfo;

import com.dorviria.xeengine.cv.bean.CVSegmentInfo;
import com.momocv.handsg.HandsgInfo;

public final class HandSegmentHelper {
    private static int width;
    private static int height;
    private static int rotateDegree;
    private static int restoreDegree;
    private static volatile CVSegmentInfo cvSegmentInfo;

    private HandSegmentHelper() {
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

    public static HandsgInfo process(FrameBuffer frame, EffectParams params, FrameInfo frameInfo) {
        if (frame == null || params.handsgParams == null) {
            return null;
        }
        HandsgInfo info = new HandsgInfo();
        info.mask_ = new byte[Math.max(width, 0) * Math.max(height, 0)];
        info.warp_mat_ = new float[]{1f, 0f, 0f, 0f, 1f, 0f};
        return info;
    }

    /** Keeps the result, mirrored as the frame is shown, for the render filter. */
    public static void dispatchSegmentInfo(HandsgInfo info, FrameInfo frameInfo) {
        CVSegmentInfo segmentInfo = new CVSegmentInfo();
        segmentInfo.setDatas(info.mask_);
        segmentInfo.setWarpMat(info.warp_mat_);
        segmentInfo.setFlipShowX(frameInfo != null && frameInfo.isValid);
        cvSegmentInfo = segmentInfo;
    }

    public static CVSegmentInfo getCvSegmentInfo() {
        return cvSegmentInfo;
    }

    public static void release() {
        cvSegmentInfo = null;
    }
}
