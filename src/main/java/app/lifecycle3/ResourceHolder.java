/*
 * Marker subtype of Destroyable with no methods of its own.
 */
package app.lifecycle3;

public interface ResourceHolder extends Destroyable {
}
