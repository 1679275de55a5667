/*
 * Spreads horizontal spacing evenly across the columns of a grid and adds a fixed 20dp gap below
 * every item.
 */
package app.moment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui2.ViewUtils2;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int spacing) {
        super();

        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = this.spanCount;
        
        // spanCount must not be zero. For example, with spanCount 3 and spacing 30, column 0 gets
        // left 0 and right 20, column 1 gets 10 and 10, and column 2 gets 20 and 0. Each gap
        // between columns then totals 30, and the outer edges get none.
        int column = position % spanCount;

        int spacingVal = spacing;
        int col = column;
        int leftOffset = (col * spacingVal) / spanCount;
        outRect.left = leftOffset;

        int spacingVal2 = spacing;
        int rightOffset = spacingVal2 - (((col + 1) * spacingVal2) / spanCount);
        outRect.right = rightOffset;

        float dp = 20.0F;
        outRect.bottom = ViewUtils2.dpToPx(dp);
    }
}
