package com.ralrarix.mln.kit.wrapper_fundamental.base_business.utils.toolbar;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

/**
 * Relative layout with a public toolbarAttached flag (set once a toolbar is wired into it); drawing is passed straight to the parent.
 */
public class CompatAppbarLayout extends RelativeLayout {
    public boolean toolbarAttached;

    protected CompatAppbarLayout() {
        super(null);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

}
