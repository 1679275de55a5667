// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: a plain data holder with the fields the app reads and writes.
package com.momocv.stylizeface;

public class StylizefaceInfo {
    public float[][] warp_mat_all;
    public byte[][] mask_all;
    public int mask_width;
    public int mask_height;
}
