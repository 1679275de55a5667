/*
 * Immutable wrapper holding one RenderThread reference, fixed at construction.
 */
package app.render;

public final class OwnerRef {
    public final RenderThread owner;

    public OwnerRef(RenderThread renderThread) {
        owner = renderThread;
    }
}
