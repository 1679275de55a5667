// Stand-in for the camera SDK's face mask / distortion entry (com.dorviria.mcamera, which neither the project
// nor a registry holds): a plain data holder with the members the app reads.
package com.dorviria.mcamera.mask;

public class Mask {
    private String type;
    private float strength;
    private float strengthB;
    private String folder;
    private String texturePath;
    private int triggerType;
    private int hiddenTriggerType;
    /** Face landmark coordinates (x, y pairs) from the mask's metadata.json. */
    public float[] landmarks;

    public String getType() {
        return type;
    }

    public float getStrength() {
        return strength;
    }

    public float getStrengthB() {
        return strengthB;
    }

    public String getFolder() {
        return folder;
    }

    public void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public int getHiddenTriggerType() {
        return hiddenTriggerType;
    }
}
