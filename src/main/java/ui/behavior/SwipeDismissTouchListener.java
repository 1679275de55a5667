/*
 * Callback that acts only when the behavior's s check accepts the view. It then moves the view one
 * full width sideways and makes it transparent, choosing the side from the behavior's direction
 * setting c and the view's layout direction.
 */
package ui.behavior;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import r0.z_2;

import s0.g_2;

public final class SwipeDismissTouchListener implements g_2 {

    public final SwipeDismissBehavior swipeDismissBehavior;

    public SwipeDismissTouchListener(SwipeDismissBehavior behavior) {
        swipeDismissBehavior = behavior;
    }

    @Override
    public final boolean a(View child) {
        boolean dismiss = swipeDismissBehavior.s(child);
        if (dismiss) {
            boolean isRtl = z_2.d_2.d(child) == View.LAYOUT_DIRECTION_RTL;
            boolean endAlphaSwipeDirection =
                    swipeDismissBehavior.c == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END;
            // Left for start-to-end under RTL or end-to-start under LTR; every other case,
            // including other values of c, moves right. Example: width 300, LTR, end-to-start
            // gives -300.
            final boolean dismissToLeft = (endAlphaSwipeDirection && isRtl)
                    || (swipeDismissBehavior.c == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl);
            final int offset = child.getWidth();
            final int newPos = dismissToLeft ? -offset : offset;
            child.offsetLeftAndRight(newPos);
            child.setAlpha(0f);
            return true;
        }
        return false;
    }
}
