package app.live.callback;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.gartalor.R;
import com.normelix.gartalor.live.LiveEnterActivity;

import org.jetbrains.annotations.Nullable;

/**
 * tab选中的监听
 **/
public final class LiveEnterTabListener implements TabLayout.OnTabSelectedListener {
    /**
     * @param tab 选中的tab
     */
    @Override
    public final void onTabSelected(@Nullable TabLayout.Tab tab) {
        // Every step is null-checked, so a null tab or a missing view is skipped rather than
        // thrown on.
        View textView = null;
        View textView2 = tab != null ? tab.getCustomView() : null;
        if (textView2 != null) {
            textView2 = textView2.findViewById(R.id.text_tab_normal);
        } else {
            textView2 = null;
        }
        if (textView2 != null) {
            // INVISIBLE, unlike GONE, keeps the view's layout space, so the tab does not change
            // size on swap.
            textView2.setVisibility(android.view.View.INVISIBLE);
            // Each setVisibility is followed by a VdsAgent call with the same value. Keep them
            // paired.
            VdsAgent.onSetViewVisibility(textView2, android.view.View.INVISIBLE);
        }
        View textView3 = tab != null ? tab.getCustomView() : null;
        if (textView3 != null) {
            textView = textView3.findViewById(R.id.text_tab_selected);
        }
        if (textView != null) {
            textView.setVisibility(android.view.View.VISIBLE);
            VdsAgent.onSetViewVisibility(textView, android.view.View.VISIBLE);
        }
        if (tab != null) {
            // The pager follows the selected tab only when tab is non-null. tab.getPosition() is unboxed to
            // int as the page index.
            final int index = Integer.valueOf(tab.getPosition());
            activity.getViewBinding().pager.setCurrentItem(index);
        }
    }

    /**
     * No action is taken here.
     */
    @Override
    public final void onTabReselected(@Nullable TabLayout.Tab tab) {
    }

    /**
     * @param tab 取消选中的tab
     */
    @Override
    public final void onTabUnselected(@Nullable TabLayout.Tab tab) {
        View textView = null;
        // Unlike onTabSelected, this reads tab.getCustomView() without a null check, so tab must be non-null here.
        View textView2 = tab.getCustomView();
        if (textView2 != null) {
            textView2 = textView2.findViewById(R.id.text_tab_normal);
        } else {
            textView2 = null;
        }
        if (textView2 != null) {
            // This is the mirror of onTabSelected: the normal text is shown and the selected text hidden. The
            // pager is left as it is.
            textView2.setVisibility(android.view.View.VISIBLE);
            VdsAgent.onSetViewVisibility(textView2, android.view.View.VISIBLE);
        }
        View textView3 = tab.getCustomView();
        if (textView3 != null) {
            textView = textView3.findViewById(R.id.text_tab_selected);
        }
        if (textView != null) {
            textView.setVisibility(android.view.View.INVISIBLE);
            VdsAgent.onSetViewVisibility(textView, android.view.View.INVISIBLE);
        }
    }

    public LiveEnterTabListener(LiveEnterActivity activity) {
        super();
        // The activity is needed in onTabSelected to reach the pager through its view binding.
        this.activity = activity;
    }

    /**
     * 直播Activity
     */
    public final LiveEnterActivity activity;
}
