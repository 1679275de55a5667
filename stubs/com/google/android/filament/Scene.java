/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament;

import java.util.LinkedHashSet;
import java.util.Set;

public class Scene {
    private final Set<Integer> entities = new LinkedHashSet<>();
    private IndirectLight indirectLight;

    public void addEntity(@Entity int entity) { entities.add(entity); }
    public void addEntities(int[] list) { for (int e : list) entities.add(e); }
    public void removeEntities(int[] list) { for (int e : list) entities.remove(e); }
    public boolean hasEntity(@Entity int entity) { return entities.contains(entity); }
    public int getEntityCount() { return entities.size(); }
    public IndirectLight getIndirectLight() { return indirectLight; }
    public void setIndirectLight(IndirectLight light) { indirectLight = light; }
    void clear() { entities.clear(); }
}
