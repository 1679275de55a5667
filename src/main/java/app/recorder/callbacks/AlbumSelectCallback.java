/*
 * Dismiss listener for the album directory popup that holds both the album fragment and the popup
 * it belongs to. It declares no methods of its own.
 */
package app.recorder.callbacks;

import app.album.AlbumDirectoryPopup;
import com.mm.recorduisdk.recorder.view.AlbumFragment;

public final class AlbumSelectCallback implements AlbumDirectoryPopup.DismissListener {

    public final AlbumFragment fragment;
    public final AlbumDirectoryPopup owner;

    public AlbumSelectCallback(AlbumFragment fragment, AlbumDirectoryPopup owner) {
        this.fragment = fragment;
        this.owner = owner;
    }
}
