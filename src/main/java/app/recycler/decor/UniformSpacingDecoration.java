/*
 * Puts the same spacing on all four sides of every item.
 */
package app.recycler.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class UniformSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public UniformSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect,
                                     View view,
                                     RecyclerView parent,
                                     RecyclerView.State state) {
        // Neighbouring items each contribute a side, so with spacing 8 the gap between two items
        // is 16 while the list edges get 8.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
