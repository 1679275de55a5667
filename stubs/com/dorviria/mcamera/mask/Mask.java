// Stand-in for the camera SDK's face mask / distortion entry (com.dorviria.mcamera, which neither the project
// nor a registry holds): a plain data holder with the members the app reads.
package com.dorviria.mcamera.mask;

public class Mask {
    private String type;
    private float strength;

    public String getType() {
        return type;
    }

    public float getStrength() {
        return strength;
    }
}
