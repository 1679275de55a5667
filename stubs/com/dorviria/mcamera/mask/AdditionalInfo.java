// Stand-in for the camera SDK's mask package switches (com.dorviria.mcamera, which neither the project nor a
// registry holds): which detectors a mask needs, as its params file says.
package com.dorviria.mcamera.mask;

public class AdditionalInfo {
    private boolean bodySegmentDetectEnable;
    private boolean handSegmentDetector;
    private boolean heartProgressDetector;
    private boolean cartoonFaceEnable;

    public boolean isBodySegmentDetectEnable() {
        return bodySegmentDetectEnable;
    }

    public boolean isHandSegmentDetector() {
        return handSegmentDetector;
    }

    public boolean isHeartProgressDetector() {
        return heartProgressDetector;
    }

    public boolean isCartoonFaceEnable() {
        return cartoonFaceEnable;
    }
}
