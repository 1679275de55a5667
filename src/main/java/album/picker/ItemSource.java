/*
 * Contract for building the list of grid items for one album.
 */
package album.picker;

import com.mm.recorduisdk.base.cement.CementItem;

import album.Album;

import java.util.List;

public abstract interface ItemSource {
    List<CementItem<?>> buildItems(Album album);
}
