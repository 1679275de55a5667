// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: a plain data holder with the fields the app reads and writes.
package com.momocv.facerigv3;

public class FacerigV3Info {
    public float[] facerigV3_eulers_;
    public float[] facerigV3_scores_;
}
