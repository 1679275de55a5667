/*
 * Routes taps on a photo cell's image or select view to the presenter, choosing between opening
 * the photo and toggling its check according to selectMode and the photo's type.
 */
package album.picker;

import android.view.View;

import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;
import com.mm.recorduisdk.base.cement.eventhook.ItemEventHook;
import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.widget.AlbumItemLayout;

import items.PhotoCementItem;

import java.util.Arrays;
import java.util.List;

public final class PhotoClickHook extends ItemEventHook {
    public final BaseChooseMediaPresenter presenter;

    public PhotoClickHook(BaseChooseMediaPresenter presenter) {
        super(PhotoCementItem.ViewHolder.class);
        this.presenter = presenter;
    }

    /**
     * Registers both the image view and the select view, so onClick has to tell them apart by
     * identity.
     */
    @Override
    public final List onBindMany(CementViewHolder holder) {
        AlbumItemLayout layout = ((PhotoCementItem.ViewHolder) holder).layout;
        View[] views = new View[]{layout.imageView,
                layout.selectView};
        return Arrays.asList(views);
    }

    @Override
    public final void onClick(View view, CementViewHolder holder, int position, CementItem item) {
        PhotoCementItem.ViewHolder viewHolder = (PhotoCementItem.ViewHolder) holder;
        if (PhotoCementItem.class.isInstance(item)) {
            // Only bits 128 and 256 of extraCount matter here; the tap is ignored when just 128 is
            // set (flags 128), while 0 or 384 let it through.
            int flags = viewHolder.layout.extraCount & 384;
            // With no view attached, the tap is dropped.
            if (this.presenter.getView() != null) {
                if (flags == 128) {
                    return;
                }

                Photo photo = ((PhotoCementItem) item).photo;
                int photoPosition = ((PhotoCementItem) item).position;
                // Image tap: in selectMode 2 a photo of type 1 is toggled, and anything else opens
                // through handlePhotoClick with the item's position. Select tap: selectMode 1
                // opens the photo, and every other mode toggles it.
                if (view == viewHolder.layout.imageView) {
                    if (this.presenter.selectMode == 2 && photo.type == 1) {
                        this.presenter.handlePhotoCheck(photo);
                    } else {
                        BaseChooseMediaPresenter.handlePhotoClick(this.presenter, photo, photoPosition);
                    }
                } else if (view == viewHolder.layout.selectView) {
                    if (this.presenter.selectMode == 1) {
                        BaseChooseMediaPresenter.handlePhotoClick(this.presenter, photo, photoPosition);
                    } else {
                        this.presenter.handlePhotoCheck(photo);
                    }
                }
            }
        }
    }
}
