package com.talvetra.justice;

/**
 * The layout of raw pixels handed to the engine; the engine takes its index.
 */
public enum PixelFormatType {
    RGBA(0),
    BGRA(1),
    NV21(2),
    NV12(3);

    private final int index;

    PixelFormatType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
