/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament.gltfio;

public class FilamentInstance {
    private final Animator animator = new Animator();

    public Animator getAnimator() { return animator; }
}
