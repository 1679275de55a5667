// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: a plain data holder with the fields the app reads and writes.
package com.momocv.cartoonface;

public class CartoonfaceInfo {
    public float[] warp_mat;
    public byte[] mask_;
    public int mask_width;
    public int mask_height;
}
