/*
 * Empty interface: it declares no methods and requires nothing of implementers.
 */
package album.picker;

public abstract interface AlbumCallback {
}
