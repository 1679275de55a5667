/*
 * Immutable target-and-size pair used to resize one target's end-point filter.
 */
package app.render;

import app.geometry.Size2;

public final class TargetPair {
    public final Object target;
    public final Size2 size;
    public TargetPair(Object target , Size2 size2) {
        this.target = target;
        this.size = size2;
    }
}
