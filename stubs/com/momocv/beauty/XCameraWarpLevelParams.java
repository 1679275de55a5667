// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: the face's
// warp (beautify) levels as the SDK hands them with a face. A plain data holder of the level the
// makeup chain reads.
package com.momocv.beauty;

public class XCameraWarpLevelParams {
    /** How strongly the eyes sparkle, 0..1; the makeup chain's eye shadow intensity follows it. */
    public float eyeSparkle;
}
