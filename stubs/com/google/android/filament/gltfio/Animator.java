/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament.gltfio;

/** A glTF asset's animations; the stand-in reads none, so there are none to apply. */
public class Animator {
    private float lastTime;

    public int getAnimationCount() { return 0; }
    public void applyAnimation(int index, float time) { lastTime = time; }
    public void updateBoneMatrices() { }
    public float getAnimationDuration(int index) { return 0f; }
}
