// Stand-in for the face detection filter base of the camera SDK (com.dorviria.mcamera, which neither
// the project nor a registry holds): it keeps the frame's detection info and the sticker (its subclasses draw
// into the renderer base's frame buffer); it detects nothing and draws nothing itself.
package com.dorviria.mcamera.mask;

import app.effects.FrameInfo;
import project.android.imageprocessing.filter.BasicFilter;

public class FaceDetectFilter extends BasicFilter {
    public FrameInfo mmcvInfo;
    public Sticker sticker;
    public boolean drawCancelled;

    public void setMMCVInfo(FrameInfo mmcvInfo) {
        this.mmcvInfo = mmcvInfo;
    }

    public void clearPoints() {
        mmcvInfo = null;
    }

    public void resetSticker(Sticker sticker) {
        this.sticker = sticker;
    }

    public void cancelDraw() {
        drawCancelled = true;
    }

    public void drawSub() {
        drawCancelled = false;
    }
}
