/*
 * List row with a fixed layout and no data to bind. It names the layout resource and gives the
 * cement adapter a factory for its view holder.
 */
package app.music.list;

import android.view.View;

import androidx.annotation.NonNull;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;

public final class ClearMusicItem extends CementItem<ClearMusicItem.ClearMusicViewHolder> {

    @Override public int getLayoutRes() {
        return R.layout.edit_video_clear_music_item;
    }

    @Override public CementAdapter.ViewHolderCreator<ClearMusicViewHolder> getViewHolderCreator() {
        return ClearMusicViewHolder::new;
    }

    public final class ClearMusicViewHolder extends CementViewHolder {
        /**
         * This form passes a null view to the base class, so a holder built this way has no item
         * view.
         */
        protected ClearMusicViewHolder() {
            super(null);
        }

        protected ClearMusicViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
