// Stand-in for the camera SDK's sticker model (com.dorviria.mcamera, which neither the project nor a registry
// holds): a plain data holder with the members the app reads and writes.
package com.dorviria.mcamera.mask;

public class Sticker {
    private String stickerType;
    private String imagePreName;
    private Mask mask;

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
}
