/*
 * Destroyable marker interface that declares no further methods.
 */
package app.lifecycle3;

public interface ResourceOwner extends Destroyable {
}
