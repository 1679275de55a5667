/*
 * Contract for objects that report liveness and can be destroyed.
 */
package app.resource2;

public interface Releasable {

    boolean isAlive();

    void destroy();
}
