/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament.gltfio;

import com.google.android.filament.Engine;
import com.google.android.filament.EntityManager;

import java.nio.Buffer;

public class AssetLoader {
    private boolean destroyed;

    public AssetLoader(Engine engine, MaterialProvider provider, EntityManager entities) { }

    /** An asset for any non-empty glb buffer; null for an empty one. */
    public FilamentAsset createAsset(Buffer buffer) {
        if (destroyed || buffer == null || buffer.remaining() == 0) return null;
        return new FilamentAsset();
    }

    public void destroyAsset(FilamentAsset asset) { }
    public void destroy() { destroyed = true; }
}
