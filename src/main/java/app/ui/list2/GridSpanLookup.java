/*
 * Span lookup for a GridLayoutManager that gives every position one span, so each row holds as
 * many items as the grid's span count.
 */
package app.ui.list2;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final ListHolder holder;

    public GridSpanLookup(ListHolder holder) {
        this.holder = holder;
    }

    @Override
    public final int getSpanSize(int position) {
        if (holder.adapter.getItem(position) != null) {
            int spanCount = holder.adapter.spanCount;
            holder.adapter.getItemCount();
        }

        return 1; // every item takes a single span
    }
}
