// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: a plain data holder for a
// hand segmentation result (one mask byte per pixel, 255 = hand, and the matrix mapping it onto the frame).
package com.momocv.handsg;

public class HandsgInfo {
    public byte[] mask_;
    public float[] warp_mat_;
}
