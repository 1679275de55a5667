// Stand-in for the GL core utilities of the media SDK (com.core.glcore), which no registry serves.
// Holds one frame's image bytes.
package com.core.glcore.util;

public class ImageFrame {
    private byte[] imageByteData;

    public ImageFrame(byte[] imageByteData) {
        this.imageByteData = imageByteData;
    }

    public byte[] getImageByteData() {
        return imageByteData;
    }
}
