/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament.gltfio;

import com.google.android.filament.Engine;

public class UbershaderProvider implements MaterialProvider {
    private boolean destroyed;

    public UbershaderProvider(Engine engine) { }

    @Override public void destroyMaterials() { }
    @Override public void destroy() { destroyed = true; }
    public boolean isDestroyed() { return destroyed; }
}
