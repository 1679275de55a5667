/*
 * Gives each item in a row of categories a 19dp right gap and no left gap. The item at the last
 * index of the panel's category list gets no gap on either side.
 */
package app.moment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ViewUtils2;

import com.mm.recorduisdk.moment.MomentFacePanelLayout;

import java.util.List;

public final class LastItemDecoration extends RecyclerView.ItemDecoration {

    public final MomentFacePanelLayout panel;

    public LastItemDecoration(MomentFacePanelLayout panel) {
        super();

        this.panel = panel;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        
        List<?> stickerList = panel.categories;
        // A null category list counts as empty, which makes lastIndex -1. Positions are compared
        // against the category list, not the adapter's own item count. For example, with 5
        // categories lastIndex is 4, so only the item at position 4 loses its gap.
        int size = stickerList != null ? stickerList.size() : 0;
        int lastIndex = size - 1;

        if (position != lastIndex) {
            float rightPx = 19.0F;
            int right = ViewUtils2.dpToPx(rightPx);

            outRect.right = right;
            outRect.left = 0;
        } else {
            float rightPx = 0.0F;
            float leftPx = 0.0F;

            int right = ViewUtils2.dpToPx(rightPx);
            outRect.right = right;

            int left = ViewUtils2.dpToPx(leftPx);
            outRect.left = left;
        }
    }
}
