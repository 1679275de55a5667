// Stand-in for the camera SDK's sticker model (com.dorviria.mcamera, which neither the project nor a registry
// holds): a plain data holder with the members the app reads and writes.
package com.dorviria.mcamera.mask;

public class Sticker {
    private String stickerType;
    private String imagePreName;
    private Mask mask;
    private String layerType;
    private int triggerType;
    private int hiddenTriggerType;
    private LookUpModel lookUpModel;
    private int frameRate;
    private String imageFolderPath;
    private AdditionalInfo additionalInfo;

    public String getStickerType() {
        return stickerType;
    }

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }

    public String getImagePreName() {
        return imagePreName;
    }

    public Mask getMask() {
        return mask;
    }

    public void setMask(Mask mask) {
        this.mask = mask;
    }

    public String getLayerType() {
        return layerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public void setHiddenTriggerType(int hiddenTriggerType) {
        this.hiddenTriggerType = hiddenTriggerType;
    }

    public void setLookUpModel(LookUpModel lookUpModel) {
        this.lookUpModel = lookUpModel;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setImageFolderPath(String imageFolderPath) {
        this.imageFolderPath = imageFolderPath;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }
}
