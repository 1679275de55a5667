/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament.gltfio;

import com.google.android.filament.Box;
import com.google.android.filament.EntityManager;

/**
 * A loaded glTF: one root entity and one renderable entity; popRenderables hands the renderables
 * out once, as the real loader does when their resources are ready.
 */
public class FilamentAsset {
    private final int root = EntityManager.get().create();
    private final int[] entities = {EntityManager.get().create()};
    private final Box boundingBox = new Box(0f, 0f, 0f, 1f, 1f, 1f);
    private final FilamentInstance instance = new FilamentInstance();
    private int popped;

    public int getRoot() { return root; }
    public int[] getEntities() { return entities.clone(); }
    public int[] getLightEntities() { return new int[0]; }
    public Box getBoundingBox() { return boundingBox; }
    public FilamentInstance getInstance() { return instance; }

    /** The real asset frees its parsed glTF source here; this stand-in holds none to free. */
    public void releaseSourceData() {
    }

    public int popRenderables(int[] entitiesOut) {
        int n = Math.min(entitiesOut.length, entities.length - popped);
        System.arraycopy(entities, popped, entitiesOut, 0, n);
        popped += n;
        return n;
    }
}
