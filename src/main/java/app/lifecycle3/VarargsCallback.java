/*
 * Destroyable callback that receives any number of untyped arguments through invoke.
 */
package app.lifecycle3;

public interface VarargsCallback extends Destroyable {
    void invoke(Object... args);
}
