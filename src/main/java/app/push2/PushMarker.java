/*
 * Marker interface that declares no methods at all.
 */
package app.push2;

public interface PushMarker {
}
