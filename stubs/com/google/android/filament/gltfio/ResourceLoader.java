/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament.gltfio;

import com.google.android.filament.Engine;

public class ResourceLoader {
    private FilamentAsset loading;

    public ResourceLoader(Engine engine, boolean normalizeSkinningWeights) { }

    public boolean asyncBeginLoad(FilamentAsset asset) { loading = asset; return asset != null; }
    public void asyncUpdateLoad() { }
    public float asyncGetLoadProgress() { return loading == null ? 0f : 1f; }
    public void asyncCancelLoad() { loading = null; }
    public void evictResourceData() { }
    public void destroy() { loading = null; }
}
