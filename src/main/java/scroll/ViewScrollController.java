/*
 * Drives vertical pull and scroll behaviour for one view. translateContent shifts the header,
 * footer, content and optional top and bottom views by a pull offset. findTargetChild finds the
 * innermost scrollable child under a touch point. prepareScroll stores a starting offset in
 * lastOffset, and each onAnimationUpdate call then scrolls the view by the change since the
 * previous value. So prepareScroll has to succeed before the animation runs.
 */
package scroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import scrollapi.ScrollTarget;
import scrollboundary.EdgeChecker;
import viewutil.TouchUtils;

public final class ViewScrollController implements ScrollTarget, ValueAnimator.AnimatorUpdateListener {
    public final View contentView;
    public int lastOffset = 0;
    public boolean bottomEnabled = true;
    public boolean topEnabled = true;
    public EdgeChecker edgeChecker = new EdgeChecker();
    public View scrollView;
    public View targetView;
    public View topView;
    public View bottomView;

    public final boolean canScrollTop() {
        return topEnabled && edgeChecker.canScrollTop(targetView);
    }

    public final boolean canScrollBottom() {
        return bottomEnabled && edgeChecker.canScrollBottom(targetView);
    }

    // Moves the header child down or the footer child up by the offset; the content view
    // itself is only moved when neither of them took the offset.
    public final void translateContent(final int offset, int headerId, int footerId) {
        boolean flag = false;
        final View view = contentView;
        if (headerId != -1) {
            View header = view.findViewById(headerId);
            if (header != null) {
                if (offset > 0) {
                    header.setTranslationY((float) offset);
                    flag = true;
                } else if (header.getTranslationY() > 0f) {
                    header.setTranslationY(0f);
                }
            }
        }
        if (footerId != -1) {
            View footer = view.findViewById(footerId);
            if (footer != null) {
                if (offset < 0) {
                    footer.setTranslationY((float) offset);
                    flag = true;
                } else if (footer.getTranslationY() < 0f) {
                    footer.setTranslationY(0f);
                }
            }
        }

        if (flag) {
            view.setTranslationY(0f);
        } else
            view.setTranslationY((float) offset);

        // topView follows only positive offsets and bottomView only negative ones: offset 40 gives
        // top 40 and bottom 0, while offset -40 gives top 0 and bottom -40.
        if(topView != null)
            topView.setTranslationY(Math.max(0, offset));
        if(bottomView != null)
            bottomView.setTranslationY(Math.min(0, offset));

    }

    // Walks down the view tree to the innermost child under the given point.
    public static View findTargetChild(View view, PointF point,View fail) {
        View v0 = fail;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            PointF identity = new PointF();
            // Children are checked from last to first, so the child drawn on top under the point
            // wins.
            while (--count >= 0) {
                View child = viewGroup.getChildAt(count);
                if (TouchUtils.isTouchPointInView(viewGroup, child, point.x, point.y, identity)) {
                    // ViewPagers and non-scrollable children are searched further, and the first
                    // scrollable child found becomes the target.
                    if ((child instanceof ViewPager) || !TouchUtils.isScrollableView(child)) {
                        // The point is moved into the child's coordinates for the recursive call
                        // and moved back afterwards, so the caller's PointF is left unchanged.
                        point.offset(identity.x, identity.y);
                        v0 = findTargetChild(child, point, fail);
                        point.offset(-identity.x, -identity.y);
                    } else {
                        v0 = child;
                    }
                    return v0;
                }
            }
        }
        // fail is returned when view is not a ViewGroup or no child contains the point.
        return v0;
    }
    /**
     * The one view acts as the scroll view, the content view and the first target view.
     */
    public ViewScrollController(View view) {
        scrollView = view;

        View view2 = scrollView;
        contentView = view2;
        targetView = view2;

    }

    public final ViewScrollController prepareScroll(int offset){
        int abs = Math.abs(offset);
        // A zero offset or a missing scroll view gives null.
        if (scrollView != null && abs != 0) {
            // A negative offset passes only if the view can still scroll down, and a positive one
            // only if it can scroll up. For example, offset -50 on a view already at its bottom
            // returns null.
            if (offset >= 0 || !scrollView.canScrollVertically(1))
                if (offset <= 0 || !scrollView.canScrollVertically(-1))
                    return null;
            this.lastOffset = offset;
            return this;
        }
        return null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        final int intValue = (Integer) animator.getAnimatedValue();
        try {
            // The step is the change since the last value times the vertical scale. If lastOffset
            // is 100 and the new value is 80 at scale 1, the view scrolls by -20.
            float scale = (intValue - lastOffset) * this.scrollView.getScaleY();
            View view = this.scrollView;
            // List views scroll through scrollListBy, and other views through scrollBy on the y
            // axis.
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                float density = TouchUtils.density;
                absListView.scrollListBy((int) scale);
            } else {
                view.scrollBy(0,(int) scale);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // lastOffset is updated even when scrolling throws, so the next frame measures from this
        // value.
        this.lastOffset = intValue;
    }


}
