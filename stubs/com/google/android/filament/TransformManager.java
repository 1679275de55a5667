/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament;

import java.util.HashMap;
import java.util.Map;

public class TransformManager {
    private final Map<Integer, float[]> transforms = new HashMap<>();

    /** The instance of an entity is the entity itself here. */
    public int getInstance(@Entity int entity) { return entity; }

    public void setTransform(int instance, float[] localTransform) {
        transforms.put(instance, localTransform.clone());
    }

    /** The stored transform, identity when none was set. */
    public float[] getTransform(int instance, float[] out) {
        float[] result = out != null && out.length >= 16 ? out : new float[16];
        float[] t = transforms.get(instance);
        for (int i = 0; i < 16; i++) {
            result[i] = t != null ? t[i] : (i % 5 == 0 ? 1f : 0f);
        }
        return result;
    }

    void remove(int entity) { transforms.remove(entity); }
}
