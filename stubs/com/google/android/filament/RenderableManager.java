/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament;

import java.util.HashSet;
import java.util.Set;

public class RenderableManager {
    private final Set<Integer> contactShadows = new HashSet<>();

    public int getInstance(@Entity int entity) { return entity; }

    public void setScreenSpaceContactShadows(int instance, boolean enabled) {
        if (enabled) contactShadows.add(instance); else contactShadows.remove(instance);
    }
}
