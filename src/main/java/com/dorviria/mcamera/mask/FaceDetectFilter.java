// Stand-in for the face detection filter base of the camera SDK (com.dorviria.mcamera, which neither
// the project nor a registry holds): it keeps the frame's detection info, the sticker and the frame
// buffer its subclasses draw into; it detects nothing and draws nothing itself.
package com.dorviria.mcamera.mask;

import app.effects.FrameInfo;
import project.android.imageprocessing.c_2;
import project.android.imageprocessing.filter.BasicFilter;

public class FaceDetectFilter extends BasicFilter {
    public c_2 glFrameBuffer;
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

    public void initFBO() {
        if (glFrameBuffer == null) {
            glFrameBuffer = new c_2();
        }
        glFrameBuffer.a(getWidth(), getHeight());
    }

    public void drawSub() {
        drawCancelled = false;
    }

    @Override
    public void releaseFrameBuffer() {
        super.releaseFrameBuffer();
        if (glFrameBuffer != null) {
            glFrameBuffer.b();
            glFrameBuffer = null;
        }
    }
}
