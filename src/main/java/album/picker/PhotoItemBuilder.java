package album.picker;

import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.bean.MMChooseMediaParams;
import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.recorder.view.VideoFragment;

import album.Album;
import app.album.PhotoCementItem;
import app.recorder.callbacks.AlbumContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the list items for the photos of the first album.
 */
public final class PhotoItemBuilder extends BaseChooseMediaPresenter {


    // only display the first album items
    public ArrayList items = new ArrayList<>();

    public PhotoItemBuilder(AlbumContainer<VideoFragment> myFragment, MMChooseMediaParams param) {
        super(myFragment, param);
    }

    /**
     * If items is not null or empty, we will reuse it rather than generate a new list.
     *
     */
    @Override
    public final List<CementItem<?>> buildItems(Album ativeSession) {
        // A non-empty items list is returned as is. A new list is built only
        // when items is null or empty, and it is then kept for later calls.
        ArrayList items = this.items;
        if (items != null && !items.isEmpty()) {
            return items;
        }
        // here only display the first album items
        ArrayList albumList = this.albums;
        // Only the first album is used, so albums must hold at least one entry. Each item gets its
        // index in that album.
        ArrayList<Photo> photoList = ((Album) albumList.get(0)).photos;
        int size = photoList.size();
        this.items = new ArrayList<>(size);
        // insert photos
        for (int i = 0; i < size; i++) {
            this.items.add(new PhotoCementItem(context, adapter,
                    photoList.get(i),
                    selectionCallback,
                    callback, i));
        }

        return this.items;
    }
}
