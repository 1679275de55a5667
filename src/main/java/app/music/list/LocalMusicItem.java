/*
 * List row with a fixed layout and no data to bind. It names the layout resource for the local
 * music entry and gives the cement adapter a factory for its view holder.
 */
package app.music.list;

import android.view.View;

import androidx.annotation.NonNull;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;

public final class LocalMusicItem extends CementItem<LocalMusicItem.LocalMusicViewHolder> {

    @Override public int getLayoutRes() {
        return R.layout.edit_video_chose_local_music_item;
    }

    @Override public CementAdapter.ViewHolderCreator<LocalMusicViewHolder> getViewHolderCreator() {
        return LocalMusicViewHolder::new;
    }

    public final class LocalMusicViewHolder extends CementViewHolder {
        /**
         * This form passes a null view to the base class, so a holder built this way has no item
         * view.
         */
        protected LocalMusicViewHolder() {
            super(null);
        }

        protected LocalMusicViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
