// Stand-in for the maker's Lua UI engine (no registry serves it): the view of a Lua ScrollView,
// a frame around the ScrollView that scrolls the page's content.
package com.talvetra.mls.fun.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class LuaScrollViewContainer extends FrameLayout {
    private final ScrollView scrollView;

    public LuaScrollViewContainer(Context context) {
        super(context);
        scrollView = new ScrollView(context);
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ScrollView getScrollView() {
        return scrollView;
    }
}
