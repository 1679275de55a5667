/*
 * Binds one MusicContent to a list row. The view holder looks up the selection mark, cover image
 * and name views once, and bindData fills them each time the adapter binds the row. Cover art
 * comes from a URL when one is set and from a bundled default icon otherwise. The selection mark
 * is shown or removed to match selectVisible.
 */
package app.music.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;
import com.mm.recorduisdk.recorder.model.MusicContent;

import imageloader.ImageRequest;

public final class MusicItem extends CementItem<MusicItem.MusicViewHolder> {

    public final @NonNull MusicContent content;

    /**
     * Read only in bindData, so a change shows up only after the adapter binds this item again.
     */
    public boolean selectVisible;

    public MusicItem(@NonNull MusicContent content) {
        this.content = content;
    }

    @Override public int getLayoutRes() {
        return R.layout.edit_video_music_item;
    }

    @Override public CementAdapter.ViewHolderCreator<MusicViewHolder> getViewHolderCreator() {
        return MusicViewHolder::new;
    }

    @Override public void bindData(@NonNull MusicViewHolder h) {
        // A null or empty cover URL uses a local drawable and makes no image request. A non-empty
        // URL builds a request that has a placeholder resource set before loading into the cover
        // view.
        if (TextUtils.isEmpty(content.coverUrl)) {
            h.coverImage.setImageResource(R.drawable.ic_video_music_default);
        } else {
            ImageRequest request = ImageRequest.create(content.coverUrl);
            request.placeholderResId = R.drawable.bg_moment_local_music_item;
            request.loadInto(h.coverImage);
        }

        h.nameText.setText(content.name);

        View selectView = h.selectView;
        if (selectVisible) {
            selectView.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to VdsAgent with the same value, so both
            // branches stay paired this way.
            VdsAgent.onSetViewVisibility(selectView, View.VISIBLE);
        } else {
            selectView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(selectView, View.GONE);
        }
    }

    public final class MusicViewHolder extends CementViewHolder {

        public final View selectView;
        public final ImageView coverImage;
        public final TextView nameText;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            selectView = itemView.findViewById(R.id.music_select_view);
            coverImage = itemView.findViewById(R.id.music_bg);
            nameText = itemView.findViewById(R.id.music_name);
        }
    }
}
