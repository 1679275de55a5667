// Plain stand-in for the game engine's body segmentation result (the engine is not in the project): the mask
// bytes, the warp matrix that maps them onto the frame, and whether the frame is shown mirrored.
package com.dorviria.xeengine.cv.bean;

public class CVSegmentInfo {
    private byte[] datas;
    private float[] warpMat;
    private boolean flipShowX;

    public byte[] getDatas() {
        return datas;
    }

    public void setDatas(byte[] datas) {
        this.datas = datas;
    }

    public float[] getWarpMat() {
        return warpMat;
    }

    public void setWarpMat(float[] warpMat) {
        this.warpMat = warpMat;
    }

    public boolean isFlipShowX() {
        return flipShowX;
    }

    public void setFlipShowX(boolean flipShowX) {
        this.flipShowX = flipShowX;
    }
}
