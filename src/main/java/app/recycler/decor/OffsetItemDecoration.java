/*
 * Gives every list item fixed right and bottom offsets, set at construction, so items are spaced
 * to their right and below.
 */
package app.recycler.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OffsetItemDecoration extends RecyclerView.ItemDecoration {

    public final int rightOffset;
    public int bottomOffset;

    /**
     * The single-value form sets only the right offset; bottomOffset stays at the default 0.
     */
    public OffsetItemDecoration(int offset) {
        rightOffset = offset;
    }

    public OffsetItemDecoration(int rightOffset, int bottomOffset) {
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
    }

    @Override
    public final void getItemOffsets(Rect outRect,
                                     View view,
                                     RecyclerView parent,
                                     RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildPosition(view);
        // Only right and bottom are written; left and top keep what the superclass set.
        outRect.right = rightOffset;
        outRect.bottom = bottomOffset;
    }
}
