/*
 * Marker subtype of Destroyable that adds nothing beyond destroy.
 */
package app.lifecycle3;

public interface ResourceGuard extends Destroyable {
}
