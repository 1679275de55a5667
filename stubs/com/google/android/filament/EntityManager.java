/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament;

import java.util.HashSet;
import java.util.Set;

public class EntityManager {
    private static final EntityManager INSTANCE = new EntityManager();
    private final Set<Integer> alive = new HashSet<>();
    private int next = 1;

    public static EntityManager get() { return INSTANCE; }

    @Entity
    public synchronized int create() {
        int e = next++;
        alive.add(e);
        return e;
    }

    public synchronized void destroy(@Entity int entity) { alive.remove(entity); }

    public synchronized boolean isAlive(@Entity int entity) { return alive.contains(entity); }
}
