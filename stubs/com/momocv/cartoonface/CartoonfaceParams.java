// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: a plain data holder with the fields the app reads and writes.
package com.momocv.cartoonface;

import com.momocv.BaseParams;

public class CartoonfaceParams extends BaseParams {
    public float[] orig_landmarks_222_;
    public float[] eular;
}
