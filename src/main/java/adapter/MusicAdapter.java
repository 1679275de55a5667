/*
 * List adapter for local music tracks: each row inflates listitem_music_picker and shows a track's
 * name plus its artist and album. SimpleListAdapter passes each list element to bindItem, which
 * casts it to MusicContent and hands it to MusicViewHolder.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.MusicContent;

/**
 * @Description: Local Music List Adapter
 */
public final class MusicAdapter extends SimpleListAdapter {

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MusicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_music_picker, parent, false));

    }

    /** Shows the given list; it is changed in place and the adapter notified. */
    public MusicAdapter(java.util.ArrayList items) {
        super(items);
    }

    public static final class MusicViewHolder extends BaseViewHolder {

        public TextView titleView;

        public TextView artistView;

        protected MusicViewHolder(View itemView) {
            super(itemView);
        }


        /**
         * Runs from BaseViewHolder's constructor, before this class's fields are initialized, so
         * titleView and artistView must keep no initializer or it would overwrite what is found
         * here.
         */
        @Override
        public final void initViews() {
            titleView = itemView.findViewById(R.id.music_name);
            artistView = itemView.findViewById(R.id.music_artist_album);
        }

        public void bindItem(@NonNull MusicContent media) {
            // A null item leaves a recycled row showing its previous text.
            if (media == null) {
                return;
            }
            titleView.setText(media.name);
            String artistString = media.artist;
            // Artist "Foo" and album "Bar" give "Foo - Bar"; a null part prints as "null".
            artistView.setText(artistString + " - " + media.album);
        }
    }

    /**
     * Every list element must be a MusicContent, or the cast throws ClassCastException.
     */
    @Override
    public final void bindItem(BaseViewHolder holder, Object item) {
        ((MusicViewHolder) holder).bindItem((MusicContent) item);
    }
}
