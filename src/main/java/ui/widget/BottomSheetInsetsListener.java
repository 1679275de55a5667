package ui.widget;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import r0.k0_2;
import r0.p_2;

/**
 * Applies window insets to a bottom sheet view's padding. The flags m, n and o of the behavior
 * held by the z7.b holder choose which sides change. Each chosen side is its stored padding from
 * sheetPadding plus the matching inset. In right-to-left layout start and end swap sides. K is
 * called on the behavior when the bottom side changed or holder.a is set, and the insets are
 * returned unchanged.
 */
public final class BottomSheetInsetsListener implements p_2 {
    public final InsetsHelper.InsetsCallback sheetState;
    public final InsetsHelper.SheetPadding sheetPadding;

    public BottomSheetInsetsListener(z7.b params, InsetsHelper.SheetPadding tag) {
        this.sheetState = params;
        this.sheetPadding = tag;
    }


    @Override
    public k0_2 onApplyWindowInsets(View view, k0_2 insets) {

        int initialLeftPadding = sheetPadding.start;
        // The constructor stores a z7.b, so this cast holds for every instance built through it.
        z7.b holder = (z7.b) sheetState;

        int paddingHorizontal = insets.d();
        BottomSheetBehavior behavior = holder.b;
        behavior.r = paddingHorizontal;

        boolean isLayoutRtl = InsetsHelper.isRtl(view);
        int bottomPadding = view.getPaddingBottom(); //底部view间隔
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();

        if (behavior.m) {
            bottomPadding = (behavior.q = insets.a()) + this.sheetPadding.bottom;
        }

        if (behavior.n) {
            // In right-to-left layout the left side takes the end padding, for example end 16 plus
            // an inset of 24 gives 40.
            leftPadding = (isLayoutRtl ? this.sheetPadding.end : initialLeftPadding) + insets.b();
        }

        if (behavior.o) {
            rightPadding = (isLayoutRtl ? initialLeftPadding : this.sheetPadding.end) + insets.c();
        }
        view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);

        if (holder.a) {

            behavior.k = insets.a.f().d;
        }

        if (behavior.m || holder.a) {
            behavior.K();
        }

        return insets;
    }


}
