/*
 * Exposes an integer orientation value to callers.
 */
package app.ui;

public interface OrientationSource {
    int getOrientation();
}
