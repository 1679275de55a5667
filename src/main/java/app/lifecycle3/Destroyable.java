/*
 * Contract for objects that free their resources through one destroy call.
 */
package app.lifecycle3;

public interface Destroyable {
    void destroy();
}
