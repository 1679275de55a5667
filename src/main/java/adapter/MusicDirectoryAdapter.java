/*
 * List adapter for local music folders: each row inflates listitem_music_picker_directory and
 * shows a folder's path with the size of its track list. bindItem casts each list element to
 * MusicDirectory and hands it to DirectoryViewHolder.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.local_music_picker.bean.MusicDirectory;

import java.util.List;

/**
 * @Description: Local Music Directory Adapter
 */
public final class MusicDirectoryAdapter extends SimpleListAdapter {

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DirectoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_music_picker_directory, parent, false));
    }

    /** Shows the given list; it is changed in place and the adapter notified. */
    public MusicDirectoryAdapter(java.util.ArrayList items) {
        super(items);
    }

    public static final class DirectoryViewHolder extends BaseViewHolder {

        public TextView nameView;

        /**
         * Called from BaseViewHolder's constructor, so nameView is set before this class's own
         * initialization; a field initializer on nameView would overwrite it.
         */
        @Override
        public final void initViews() {
            nameView = itemView.findViewById(R.id.music_directory_name);
        }

        protected DirectoryViewHolder(View itemView) {
            super(itemView);
        }

        public void bindItem(@NonNull MusicDirectory item) {
            // A null item leaves a recycled row showing its previous text.
            if (item == null) {
                return;
            }
            String path = item.path;
            List musicList;
            // A path "/sdcard/Music" with 12 entries shows "/sdcard/Music (12)"; a null musicList
            // counts as 0.
            int size = (musicList = item.musicList) != null ? musicList.size() : 0;
            nameView.setText(path + " (" + size + ")");
        }
    }

    /**
     * Every list element must be a MusicDirectory, or the cast throws ClassCastException.
     */
    @Override
    public final void bindItem(BaseViewHolder holder, Object item) {
        ((DirectoryViewHolder) holder).bindItem((MusicDirectory) item);
    }
}
