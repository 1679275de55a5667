/*
 * Moves a photo between two adapter positions when j is given a dragged holder and a target
 * holder, keeping two parallel lists in step: the fragment's photoItems and the presenter's
 * photos. After both lists change, the presenter is notified and then the fragment's updateItems
 * runs. The owner passed to the constructor is the only state. g reports the final true flag, f
 * reports false, and l and k do nothing.
 */
package app.drag;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o_2;

import com.mm.recorduisdk.recorder.editor.image_composition_video.view.OrderFragment;
import com.mm.recorduisdk.recorder.model.Photo;

import album.picker.AlbumPresenter;
import album.picker.BaseChooseMediaPresenter;

import java.util.Collections;
import java.util.List;

public final class PhotoDragCallback extends o_2.d_2 {
    /**
     * Only the constructor assigns this, always with an OrderFragment.DragHost, so the cast back
     * to that type in j holds.
     */
    public final Host owner;
    /**
     * Final and true, so g returns true for every instance.
     */
    public final boolean longPressDragEnabled = true;

    public interface Host {
    }

    @Override // androidx.recyclerview.widget.o_2.d_2
    public final void l(RecyclerView.c0_2 viewHolder) {
    }

    public PhotoDragCallback(OrderFragment.DragHost dragHost) {
        this.owner = dragHost;
    }

    @Override // androidx.recyclerview.widget.o_2.d_2
    public final int c(RecyclerView recyclerView, RecyclerView.c0_2 viewHolder) {
        return o_2.d_2.h(48, 3);
    }

    @Override // androidx.recyclerview.widget.o_2.d_2
    public final boolean f() {
        return false;
    }

    @Override // androidx.recyclerview.widget.o_2.d_2
    public final boolean g() {
        return this.longPressDragEnabled;
    }

    @Override // androidx.recyclerview.widget.o_2.d_2
    public final boolean j(RecyclerView recyclerView, RecyclerView.c0_2 viewHolder, RecyclerView.c0_2 target) {
        // A target whose item view has a tag under key -100 refuses the move: false is returned
        // and neither list changes.
        if (target.itemView.getTag(-100) != null) {
            return false;
        }
        int adapterPosition = viewHolder.getAdapterPosition();
        int adapterPosition2 = target.getAdapterPosition();
        OrderFragment orderFragment = ((OrderFragment.DragHost) this.owner).outer;
        // photoItems is rotated over the moved range, while photos has the item removed and
        // reinserted. For any positions, e.g. 2 and 5, both give the same order.
        if (adapterPosition < adapterPosition2) {
            // E.g. moving 1 to 3: the sublist [1..3] shifts left by one, so the item at 1 ends at
            // 3 and the items at 2 and 3 drop to 1 and 2.
            Collections.rotate(orderFragment.photoItems.subList(adapterPosition, adapterPosition2 + 1), -1);
        } else {
            Collections.rotate(orderFragment.photoItems.subList(adapterPosition2, adapterPosition + 1), 1);
        }
        AlbumPresenter albumPresenter = (BaseChooseMediaPresenter) orderFragment.presenter;
        List<Photo> list = albumPresenter.photos;
        // Removing first and then inserting at the target index lands the item at that index in
        // both directions.
        list.add(adapterPosition2, list.remove(adapterPosition));
        albumPresenter.notifyDataChanged();
        orderFragment.updateItems();
        return true;
    }

    @Override // androidx.recyclerview.widget.o_2.d_2
    public final void k(RecyclerView.c0_2 viewHolder, int i) {
    }
}
