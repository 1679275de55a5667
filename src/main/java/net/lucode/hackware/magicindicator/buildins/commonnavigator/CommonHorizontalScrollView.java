/*
 * Horizontal scroll view that, after every scroll change, tells an optional listener of type a
 * whether it is at the start, at the end or between.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CommonHorizontalScrollView extends HorizontalScrollView {

    public interface a {
        void onScrolledToStart();

        void onScrolledBetween();

        void onScrolledToEnd();
    }

    private a scrollChangedState;

    public CommonHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onScrollChanged(int i11, int i12, int i13, int i14) {
        super.onScrollChanged(i11, i12, i13, i14);
        // Farthest scroll offset: a child 1000 wide in a 400-wide view gives 600. A child at index
        // 0 must exist, and this runs even when no listener is set.
        int maxScroll = getChildAt(0).getMeasuredWidth() - getMeasuredWidth();
        if (scrollChangedState == null) {
            return;
        }
        // Start is tested first, so when the child is narrower than the view, making the max
        // negative, offset 0 reports start rather than end.
        if (getScrollX() == 0) {
            scrollChangedState.onScrolledToStart();
        } else if (getScrollX() >= maxScroll) {
            scrollChangedState.onScrolledToEnd();
        } else {
            scrollChangedState.onScrolledBetween();
        }
    }

    public a getScrollChangedState() {
        return scrollChangedState;
    }

    public void setScrollChangedState(a scrollChangedState) {
        this.scrollChangedState = scrollChangedState;
    }
}
