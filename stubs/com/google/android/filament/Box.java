/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament;

public class Box {
    private final float[] center = new float[3];
    private final float[] halfExtent = new float[3];

    public Box(float cx, float cy, float cz, float hx, float hy, float hz) {
        center[0] = cx; center[1] = cy; center[2] = cz;
        halfExtent[0] = hx; halfExtent[1] = hy; halfExtent[2] = hz;
    }

    public float[] getCenter() { return center; }
    public float[] getHalfExtent() { return halfExtent; }
}
