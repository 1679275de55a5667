/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament;

public class IndirectLight {
    private float intensity = 30000.0f;

    public float getIntensity() { return intensity; }
    public void setIntensity(float intensity) { this.intensity = intensity; }
}
