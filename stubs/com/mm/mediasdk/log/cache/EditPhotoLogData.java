package com.mm.mediasdk.log.cache;

/**
 * Stand-in for the recorder SDK's photo-edit log record (the SDK is not in the first commit): it keeps the beauty
 * levels, the source size and the detection flags that the photo editor sets, for the SDK's log upload to read.
 */
public class EditPhotoLogData {
    private float photoBeautyBigeye;
    private float photoBeautyThinface;
    private float photoBeautySkinsmooth;
    private float photoBeautySkinwhiten;
    private float photoBeautyBodythin;
    private float photoBeautyLegLenght;
    private int photoOriginWidth;
    private int photoOriginHeight;
    private boolean photoDetectBodyJoint;
    private boolean photoDetectFace;

    public void setPhotoBeautyBigeye(float level) {
        photoBeautyBigeye = level;
    }

    public void setPhotoBeautyThinface(float level) {
        photoBeautyThinface = level;
    }

    public void setPhotoBeautySkinsmooth(float level) {
        photoBeautySkinsmooth = level;
    }

    public void setPhotoBeautySkinwhiten(float level) {
        photoBeautySkinwhiten = level;
    }

    public void setPhotoBeautyBodythin(float level) {
        photoBeautyBodythin = level;
    }

    public void setPhotoBeautyLegLenght(float level) {
        photoBeautyLegLenght = level;
    }

    public void setPhotoOriginWidth(int width) {
        photoOriginWidth = width;
    }

    public void setPhotoOriginHeight(int height) {
        photoOriginHeight = height;
    }

    public void setPhotoDetectBodyJoint(boolean detected) {
        photoDetectBodyJoint = detected;
    }

    public void setPhotoDetectFace(boolean detected) {
        photoDetectFace = detected;
    }
}
