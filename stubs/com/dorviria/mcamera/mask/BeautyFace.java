// Stand-in for the camera SDK's face-beauty settings of a mask package (com.dorviria.mcamera, which neither the
// project nor a registry holds): a plain data holder filled from the package's params file.
package com.dorviria.mcamera.mask;

public class BeautyFace {
    private float bigEyeValue;
    private float thinFaceValue;
    private float skinSmoothingValue;
    private float skinWhitenValue;

    public float getBigEyeValue() {
        return bigEyeValue;
    }

    public float getThinFaceValue() {
        return thinFaceValue;
    }

    public float getSkinSmoothingValue() {
        return skinSmoothingValue;
    }

    public float getSkinWhitenValue() {
        return skinWhitenValue;
    }
}
