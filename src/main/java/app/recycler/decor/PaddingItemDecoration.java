/*
 * Spaces the items of a linear RecyclerView list along its scroll axis: the first item gets
 * startSpacing before it, each item gets spacing after it, and the last item gets endSpacing after
 * it instead. The layout manager and its orientation are cached on the first call that finds a
 * LinearLayoutManager, and no offsets are set until one is found. A view can carry an Integer tag
 * under padding_info whose bits pull it back over the previous gap or drop its trailing gap.
 */
package app.recycler.decor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    public int orientation = RecyclerView.VERTICAL;

    public final int spacing;
    public final int startSpacing;
    public final int endSpacing;

    public LinearLayoutManager layoutManager;

    public PaddingItemDecoration(int startSpacing, int endSpacing, int spacing) {
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect,
                                     View view,
                                     RecyclerView parent,
                                     RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Cached once; later changes to the manager's orientation are not read again.
        if (layoutManager == null && parent.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            orientation = layoutManager.getOrientation();
        }
        if (layoutManager == null) {
            return;
        }

        final int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position keep whatever offsets the superclass set.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final int itemCount = state.getItemCount();

        switch (orientation) {

            case RecyclerView.HORIZONTAL: {
                if (position == 0) {
                    outRect.set(startSpacing, outRect.top, spacing, outRect.bottom);
                }
                if (position > 0) {
                    outRect.set(outRect.left, outRect.top, spacing, outRect.bottom);
                }
                // Checked after the two cases above so the last item's right gap becomes
                // endSpacing; a single item gets startSpacing on the left and endSpacing on the
                // right.
                if (position == itemCount - 1) {
                    outRect.set(outRect.left, outRect.top, endSpacing, outRect.bottom);
                }
                Object infoAny = view.getTag(R.id.padding_info);
                if (infoAny instanceof Integer) {
                    int info = (int) infoAny;
                    // Bit 0 (value 1) asks for left offset -spacing, which moves the item back
                    // over the gap the previous item left; it is ignored for position 0.
                    boolean prevItemNeedsLeftPadding =
                            (info & (1 << 0)) == (1 << 0)
                                    &&
                                    position > 0;
                    // Bit 8 (value 256) removes this item's right gap, except on the last item.
                    // Example: spacing 10, position 2 of 5, tag 257 gives left -10 and right 0.
                    boolean nextItemNeedsRightPadding =
                            (info & (1 << 8)) == (1 << 8)
                                    &&
                                    position < itemCount - 1;
                    outRect.set(
                            prevItemNeedsLeftPadding ? -spacing : outRect.left,
                            outRect.top,
                            nextItemNeedsRightPadding ? 0 : outRect.right,
                            outRect.bottom
                    );
                }
                break;
            }

            case RecyclerView.VERTICAL: {
                if (position == 0) {
                    outRect.set(outRect.left, startSpacing, outRect.right, spacing);
                }
                if (position > 0) {
                    outRect.set(outRect.left, outRect.top, outRect.right, spacing);
                }
                if (position == itemCount - 1) {
                    outRect.set(outRect.left, outRect.top, outRect.right, endSpacing);
                }
                Object infoAny = view.getTag(R.id.padding_info);
                if (infoAny instanceof Integer) {
                    int info = (int) infoAny;
                    // Vertical lists read bit 4 (value 16) for the top and bit 12 (value 4096) for
                    // the bottom, with the same position limits as the horizontal case.
                    boolean prevItemNeedsTopPadding =
                            (info & (1 << 4)) == (1 << 4)
                                    &&
                                    position > 0;
                    boolean nextItemNeedsBottomPadding =
                            (info & (1 << 12)) == (1 << 12)
                                    &&
                                    position < itemCount - 1;
                    outRect.set(
                            outRect.left,
                            prevItemNeedsTopPadding ? -spacing : outRect.top,
                            outRect.right,
                            nextItemNeedsBottomPadding ? 0 : outRect.bottom
                    );
                }
                break;
            }

        }
    }

    @Override
    public final void onDraw(Canvas c,
                             RecyclerView parent,
                             RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
