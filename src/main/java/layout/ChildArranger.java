/*
 * Places a container's children along one axis for the index range from startIndex up to endIndex.
 * The unweighted layouts count visible children, turn the container's main-axis alignment code
 * into a leading gap and a between-children gap, then walk the children, adding gaps and margins
 * to a float cursor and rounding each start up. The weighted layouts use no gaps and, in no-wrap
 * mode, size weighted children from the free space. Only main-axis position changes; the
 * cross-axis coordinate comes from the child's current top or left.
 */
package layout;

import android.view.View;
import android.view.ViewGroup;

import com.talvetra.mls.fun.weight.newui.BaseRowColumn;

import weight.WeightedView;

public abstract class ChildArranger {
    public final BaseRowColumn container;
    public int gap;


    public ChildArranger(BaseRowColumn component) {
        container = component;
    }

    /**
     * startLeft is where the pack begins and freeSpace the leftover width to distribute; GONE
     * children get no position and no gap.
     */
    public final void layoutHorizontal(float startLeft, float freeSpace, int startIndex, int endIndex) {
        // Only children that are not GONE take a share of the free space.
        int childCountInPack = 0;
        for (int j = startIndex; j < endIndex; j++) {
            View child = container.getChildAt(j);
            if (child != null && child.getVisibility() != View.GONE) {
                childCountInPack++;
            }
        }
        float left = startLeft;
        float spaceX = 0;
        // With 90 px free: code 4 and 4 visible children gives 30 px between them and none before
        // the first; code 5 and 3 children gives 30 px between and 15 px before the first; code 6
        // and 4 children gives 18 px before each child. Any other code packs children at
        // startLeft.
        switch (container.getMainAxisAlignment()) {
            case 4:
                // space only between children
                if (childCountInPack > 1) {
                    // A single visible child divides nothing, so it sits at startLeft.
                    spaceX = freeSpace / (float) (childCountInPack - 1);
                }
                freeSpace = 0;
                break;
            case 5:
                // equal space around each child, half of it at the edges
                if (childCountInPack > 1) {
                    spaceX = freeSpace / (float) childCountInPack;
                    freeSpace = spaceX / 2.0f;
                } else {
                    freeSpace /= 2.0f;
                }
                break;
            case 6:
                // equal space between children and at the edges
                float itemSpace = freeSpace / (float) (1 + childCountInPack);
                spaceX = itemSpace;
                freeSpace = itemSpace;
                break;
            default:
                freeSpace = 0;
                spaceX = 0;
                break;
        }
        int childCount = container.getChildCount();
        boolean firstVisible = true;
        // nothing is laid out when the pack runs past the last child
        for (int i = startIndex; i < endIndex && endIndex <= childCount; i++) {
            View view = container.getChildAt(i);

            if (view == null || view.getVisibility() == View.GONE) {
                continue;
            }

            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            // Every child must carry BaseRowColumn.a_2 layout params; any other type makes this
            // cast throw ClassCastException.
            ViewGroup.MarginLayoutParams lp = (BaseRowColumn.a_2) view.getLayoutParams();

            float currentSpaceX = spaceX;

            // The first visible child gets the leading edge space.
            if (firstVisible) {
                currentSpaceX = freeSpace;
                firstVisible = false;
            }

            left += currentSpaceX + lp.leftMargin;
            // The cursor stays a float and only the drawn start is rounded up, so fractions do not
            // build up: a cursor of 10.4 places the child at 11, and the next child continues from
            // 10.4 plus width and margins.
            int leftMarginAwareLeft = (int) Math.ceil(left);
            // The child keeps its current top; this method moves it only horizontally.
            int top = view.getTop();

            view.layout(leftMarginAwareLeft, top, leftMarginAwareLeft + width, top + height);

            left += width + lp.rightMargin;
        }
    }

    /**
     * Weighted variant with margins but no alignment gaps; a zero totalWeight makes the float
     * division give infinity or NaN instead of throwing.
     */
    public final void layoutHorizontalWeighted(int totalWeight, int startIndex, float startLeft, int endIndex, float freeSpace) {

        float left = startLeft;
        float weightUnit = freeSpace / totalWeight;
        for (int i = startIndex; i < endIndex; i++) {
            View view = container.getChildAt(i);

            if (view == null || view.getVisibility() == View.GONE) {
                continue;
            }

            float width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            ViewGroup.MarginLayoutParams lp = (BaseRowColumn.a_2) view.getLayoutParams();
            left += lp.leftMargin;
            // Only whether a width weight is set is checked, not its value: in no-wrap mode such a
            // child gets exactly one weightUnit, so 300 px over total weight 3 gives 100 px, while
            // other children keep their measured width.
            if (view instanceof WeightedView && ((WeightedView) view).hasWidthWeight() && this.isNoWrap()) {
                width = weightUnit;
            }
            int leftMarginAwareLeft = (int) Math.ceil(left);
            int top = view.getTop();
            view.layout(leftMarginAwareLeft, top, ((int) Math.ceil(width)) + leftMarginAwareLeft, top + height);

            left += width + lp.rightMargin;
        }
    }

    /**
     * Vertical counterpart of layoutHorizontal: the same alignment codes spread freeSpace along y,
     * and each child keeps its current left.
     */
    public final void layoutVertical(float startTop, float freeSpace, int startIndex, int endIndex) {
        int childCountInPack = 0;
        for (int j = startIndex; j < endIndex; j++) {
            View child = container.getChildAt(j);
            if (child != null && child.getVisibility() != View.GONE) {
                childCountInPack++;
            }
        }
        float top = startTop;
        float spaceX = 0;
        switch (container.getMainAxisAlignment()) {
            case 4:
                // space only between children
                if (childCountInPack > 1) {
                    spaceX = freeSpace / (float) (childCountInPack - 1);
                }
                freeSpace = 0;
                break;
            case 5:
                // equal space around each child, half of it at the edges
                if (childCountInPack > 1) {
                    spaceX = freeSpace / (float) childCountInPack;
                    freeSpace = spaceX / 2.0f;
                } else {
                    freeSpace /= 2.0f;
                }
                break;
            case 6:
                // equal space between children and at the edges
                float itemSpace = freeSpace / (float) (1 + childCountInPack);
                spaceX = itemSpace;
                freeSpace = itemSpace;
                break;
            default:
                freeSpace = 0;
                spaceX = 0;
                break;
        }
        int childCount = container.getChildCount();
        boolean firstVisible = true;
        // nothing is laid out when the pack runs past the last child
        for (int i = startIndex; i < endIndex && endIndex <= childCount; i++) {
            View view = container.getChildAt(i);

            if (view == null || view.getVisibility() == View.GONE) {
                continue;
            }

            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            ViewGroup.MarginLayoutParams lp = (BaseRowColumn.a_2) view.getLayoutParams();

            float currentSpaceX = spaceX;

            if (firstVisible) {
                currentSpaceX = freeSpace;
                firstVisible = false;
            }

            top += currentSpaceX + lp.topMargin;
            int left = view.getLeft();
            int topMarginAwareTop = (int) Math.ceil(top);

            view.layout(left, topMarginAwareTop, left + width, topMarginAwareTop + height);

            top += height + lp.bottomMargin;
        }
    }

    public final void layoutVerticalWeighted(int totalWeight, int startIndex, float startTop, int endIndex, float freeSpace) {

        float top = startTop;
        float weightUnit = freeSpace / totalWeight;
        for (int i = startIndex; i < endIndex; i++) {
            View view = container.getChildAt(i);

            if (view == null || view.getVisibility() == View.GONE) {
                continue;
            }

            int width = view.getMeasuredWidth();
            float height = view.getMeasuredHeight();
            ViewGroup.MarginLayoutParams lp = (BaseRowColumn.a_2) view.getLayoutParams();
            top += lp.topMargin;
            // Mirrors the horizontal weighted case with the height weight: in no-wrap mode the
            // child's height becomes one weightUnit.
            if (view instanceof WeightedView && ((WeightedView) view).hasHeightWeight() && this.isNoWrap()) {
                height = weightUnit;
            }
            int left = view.getLeft();
            int topMarginAwareTop = (int) Math.ceil(top);
            view.layout(left, topMarginAwareTop, width + left, ((int) Math.ceil(height)) + topMarginAwareTop);

            top += height + lp.bottomMargin;
        }
    }

    /**
     * Weights are applied only when the container's wrap code is 0.
     */
    public final boolean isNoWrap() {
        return container.getWrap() == 0;
    }

}
