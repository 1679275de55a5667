/*
 * Handles a click on a directory row of the popup. For a CategoryItem it puts the album name in
 * the fragment's header title and dismisses the popup. If the album has photos and is not the
 * directory already shown, it then replaces the presenter's grid contents with models built from
 * that album. Nothing happens unless the popup's dismissListener is set.
 */
package app.album;

import android.widget.TextView;

import album.Album;
import albumdata.CategoryItem;

import app.recorder.callbacks.AlbumSelectCallback;

import album.picker.AlbumPresenter;

import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementAdapter2;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;
import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.recorder.view.AlbumFragment;

import albumui.AlbumHeaderViews;

import java.util.AbstractCollection;
import java.util.ArrayList;

public final class AlbumItemClickHandler implements CementAdapter.CementItemClickListener {

    public final AlbumDirectoryPopup popup;

    public AlbumItemClickHandler(AlbumDirectoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(CementViewHolder viewHolder, int position, CementItem data) {
        // Clicks on any other item type are ignored.
        if (CategoryItem.class.isInstance(data)) {
            final CategoryItem categoryItem = ((CategoryItem) data);
            final AlbumDirectoryPopup.DismissListener listener = popup.dismissListener;
            if (listener != null) {
                final int index = categoryItem.index;
                // This cast requires the popup's dismissListener to be an AlbumSelectCallback.
                final AlbumSelectCallback callback = (AlbumSelectCallback) listener;
                final AlbumFragment fragment = callback.fragment;
                final AlbumHeaderViews headerViews = fragment.headerViews;
                final Album album = categoryItem.album;
                if (headerViews != null) {
                    final String albumName = album.name;
                    final TextView titleView = headerViews.titleView;
                    if (titleView != null) {
                        titleView.setText(albumName);
                    }
                }
                // The popup closes before the photo checks, so it also closes when the chosen
                // album is empty or already shown.
                callback.directoryPopup.dismiss();
                if (album != null) {
                    final ArrayList<Photo> photos = album.photos;
                    if (photos != null && !photos.isEmpty()) {
                        final AlbumPresenter presenter = fragment.presenter;
                        // Same directory selected again
                        if (index == presenter.currentIndex) {
                            // The title has already been set and the popup dismissed; only the
                            // reload is skipped.
                            return;
                        }
                        // The order matters: the presenter is notified first, then the old
                        // selection is cleared, the new index is stored, and the grid is emptied
                        // and refilled.
                        presenter.beforeDirectoryChange();
                        presenter.currentItems.clear();
                        presenter.currentIndex = index;
                        final CementAdapter2 adapter = presenter.adapter;
                        final AbstractCollection models = adapter.models;
                        // The size is read before clearing, because after the clear it would be 0.
                        // For example, 40 old models give notifyItemRangeRemoved(0, 40).
                        final int size = models.size();
                        models.clear();
                        adapter.notifyItemRangeRemoved(0, size);
                        presenter.adapter.addModels(presenter.buildModels(album));
                    }
                }
            }
        }
    }
}
