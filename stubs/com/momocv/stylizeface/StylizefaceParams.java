// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: a plain data holder with the fields the app reads and writes.
package com.momocv.stylizeface;

import com.momocv.BaseParams;

public class StylizefaceParams extends BaseParams {
    public float[][] orig_landmarks_222_all;
    public float[][] eular_all;
    public float scale_factor_;
}
