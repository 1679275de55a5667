/*
 * Shows one bitmap per list cell. Each cell's width is fixed when its holder is created, so
 * fifteen equal cells fill the measured span.
 */
package app.filter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;

public final class KeyFilterItemModel extends CementItem {
    /**
     * Bound as given on every bind call, replacing whatever a recycled cell showed before.
     */
    public final Bitmap bitmap;

    public KeyFilterItemModel(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final void bindData(CementViewHolder holder) {
        ((KeyFilterViewHolder) holder).imageView.setImageBitmap(bitmap);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.edit_video_key_filter_model;
    }

    @Override
    public final CementAdapter.ViewHolderCreator<KeyFilterViewHolder> getViewHolderCreator() {
        return new KeyFilterViewHolderCreator();
    }

    public static final class KeyFilterViewHolder extends CementViewHolder {
        public final ImageView imageView;

        public KeyFilterViewHolder(View root) {
            super(root);
            // 15 frames share the screen width minus the two side margins
            float s = androidx.media.b.R();
            float margin = androidx.media.b.N(15.0F) * 2;
            // Adding 0.5 before the int cast rounds to the nearest pixel. If the two calls give
            // 1080 and 45, then (1080 - 90) / 15 = 66.0, and 66.5 truncates to 66.
            int iconSize = (int) ((s - margin) / 15 + 0.5f);
            // The root view itself must be an ImageView, or this cast throws.
            imageView = (ImageView) root;
            final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // Only the width is set; a root with no layout params keeps its inflated width.
            if (null != lp) {
                lp.width = iconSize;
                imageView.setLayoutParams(lp);
            }
        }
    }
}
