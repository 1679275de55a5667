/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament;

import java.util.HashMap;
import java.util.Map;

public class LightManager {
    public enum Type { SUN, DIRECTIONAL, POINT, FOCUSED_SPOT, SPOT }

    /** What build() gave each light entity. */
    static final Map<Integer, Builder> LIGHTS = new HashMap<>();

    public static class Builder {
        final Type type;
        final float[] color = {1f, 1f, 1f};
        final float[] direction = {0f, -1f, 0f};
        float intensity;
        boolean castShadows;

        public Builder(Type type) { this.type = type; }
        public Builder color(float r, float g, float b) { color[0] = r; color[1] = g; color[2] = b; return this; }
        public Builder intensity(float intensity) { this.intensity = intensity; return this; }
        public Builder direction(float x, float y, float z) { direction[0] = x; direction[1] = y; direction[2] = z; return this; }
        public Builder castShadows(boolean enable) { castShadows = enable; return this; }
        public void build(Engine engine, @Entity int entity) { LIGHTS.put(entity, this); }
    }
}
