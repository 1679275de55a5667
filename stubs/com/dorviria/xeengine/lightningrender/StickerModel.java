// Plain stand-in for the game engine's sticker description (see ILightningRender): where its assets are, its id,
// the business that added it and how long it plays (-1: until removed).
package com.dorviria.xeengine.lightningrender;

public class StickerModel {
    private String assetPath;
    private String stickerId;
    private String businessType;
    private long duration = -1L;

    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
