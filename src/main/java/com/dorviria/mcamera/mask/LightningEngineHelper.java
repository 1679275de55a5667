// Plain stand-in for the camera SDK's lightning engine helper (com.dorviria.mcamera, which neither the project nor
// a registry holds): it hands the frame's detection results and touches to the lightning render (see
// ILightningRender) and keeps the latest of each; the render draws nothing.
package com.dorviria.mcamera.mask;

import android.view.MotionEvent;
import android.view.View;

import app.effects.FrameInfo;

import com.dorviria.xeengine.cv.bean.CVSegmentInfo;
import com.dorviria.xeengine.event.IXEventDispatcher;
import com.dorviria.xeengine.lightningrender.ILightningRender;
import com.momocv.beauty.BodyWarpInfo;
import com.momocv.cartoonface.CartoonfaceInfo;
import com.momocv.segmentation.SegmentationInfo;
import com.momocv.stylizeface.StylizefaceInfo;

public class LightningEngineHelper {
    private final ILightningRender render;
    public FrameInfo faceInfo;
    public BodyWarpInfo bodyWarpInfo;
    public CartoonfaceInfo cartoonFaceInfo;
    public CartoonfaceInfo cryingFaceInfo;
    public StylizefaceInfo stylizeFaceInfo;
    public boolean flipShow;
    public String qrCode;
    /** Last touch, as a fraction of the view's width and height, and its action. */
    public float touchX = -1f;
    public float touchY = -1f;
    public int touchAction = -1;

    public LightningEngineHelper(ILightningRender render) {
        this.render = render;
    }

    public void setFaceInfo(FrameInfo frameInfo) {
        this.faceInfo = frameInfo;
    }

    public void clearFaceInfos() {
        faceInfo = null;
        bodyWarpInfo = null;
        cartoonFaceInfo = null;
        cryingFaceInfo = null;
        stylizeFaceInfo = null;
    }

    public void setBodyWarpInfo(FrameInfo frameInfo) {
        this.bodyWarpInfo = frameInfo == null ? null : frameInfo.bodyWarpInfo;
    }

    public void setCartoonFaceInfo(FrameInfo frameInfo, CartoonfaceInfo info) {
        this.cartoonFaceInfo = info;
    }

    public void setCryingFaceInfo(CartoonfaceInfo info, boolean flip) {
        this.cryingFaceInfo = info;
        this.flipShow = flip;
    }

    public void setStylizeFaceInfo(StylizefaceInfo info, boolean flip) {
        this.stylizeFaceInfo = info;
        this.flipShow = flip;
    }

    public void setQRCodeInfo(String code) {
        this.qrCode = code;
    }

    /** Hands the body segmentation mask to the engine as its segment info. */
    public void setSegmentInfo(SegmentationInfo info) {
        IXEventDispatcher dispatcher = render.getEventDispatcher();
        if (dispatcher == null) {
            return;
        }
        CVSegmentInfo segmentInfo = new CVSegmentInfo();
        if (info != null) {
            segmentInfo.setDatas(info.mask_);
        }
        dispatcher.dispatchSegmentInfo(segmentInfo);
    }

    public void handEvent(MotionEvent event, View view) {
        if (event == null || view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        touchX = event.getX() / view.getWidth();
        touchY = event.getY() / view.getHeight();
        touchAction = event.getActionMasked();
    }

    /** A point hits when it lies on the stage while the engine shows a sticker. */
    public boolean touchHitTest(float stageX, float stageY, int width, int height) {
        return !render.getStickerLevel().stickers.isEmpty()
                && stageX >= 0 && stageY >= 0 && stageX <= width && stageY <= height;
    }
}
