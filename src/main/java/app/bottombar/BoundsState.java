/*
 * Mutable holder of four float edges on top of EdgeShape, marked Cloneable.
 */
package app.bottombar;

import app.shape2.EdgeShape;

public final class BoundsState extends EdgeShape implements Cloneable {
    public float right;
    public float bottom;
    public float left;
    public float top;
}
