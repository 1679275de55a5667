// Stand-in for the camera SDK's mask package switches (com.dorviria.mcamera, which neither the project nor a
// registry holds): which detectors a mask needs, as its params file says.
package com.dorviria.mcamera.mask;

public class AdditionalInfo {
    private boolean bodySegmentDetectEnable;
    private boolean handSegmentDetector;
    private boolean heartProgressDetector;
    private boolean cartoonFaceEnable;
    private boolean bodyDetectEnable;
    private int soundPitchShift;
    private TipInfo frontTip;
    private TipInfo backTip;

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

    public boolean isBodyDetectEnable() {
        return bodyDetectEnable;
    }

    public int getSoundPitchShift() {
        return soundPitchShift;
    }

    /** The tip for the front camera; null when the mask gives none. */
    public TipInfo getFrontTip() {
        return frontTip;
    }

    /** The tip for the back camera; null when the mask gives none. */
    public TipInfo getBackTip() {
        return backTip;
    }

    /** A camera side's tip: its text, whether the mask needs a tracked face, and the tip shown once its trigger fires. */
    public static class TipInfo {
        private String content;
        private boolean faceTrack;
        private TriggerTip triggerTip;

        public String getContent() {
            return content;
        }

        public boolean isFaceTrack() {
            return faceTrack;
        }

        public TriggerTip getTriggerTip() {
            return triggerTip;
        }
    }
}
