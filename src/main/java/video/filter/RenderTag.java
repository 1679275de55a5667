/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package video.filter;

public interface RenderTag {
}
