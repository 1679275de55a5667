// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: a plain data holder for a
// body segmentation result (one mask byte per pixel, 255 = person).
package com.momocv.segmentation;

public class SegmentationInfo {
    public byte[] mask_;
    public int mask_width_;
    public int mask_height_;
}
