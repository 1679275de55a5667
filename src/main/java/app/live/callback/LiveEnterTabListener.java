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
public final class LiveEnterTabListener implements TabLayout.d_2 {
    /**
     * @param tab 选中的tab
     */
    @Override
    public final void b(@Nullable TabLayout.f_2 tab) {
        // Every step is null-checked, so a null tab or a missing view is skipped rather than
        // thrown on.
        View textView = null;
        View textView2 = tab != null ? tab.f : null;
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
        View textView3 = tab != null ? tab.f : null;
        if (textView3 != null) {
            textView = textView3.findViewById(R.id.text_tab_selected);
        }
        if (textView != null) {
            textView.setVisibility(android.view.View.VISIBLE);
            VdsAgent.onSetViewVisibility(textView, android.view.View.VISIBLE);
        }
        if (tab != null) {
            // The pager follows the selected tab only when tab is non-null. tab.e is unboxed to
            // int as the page index.
            final int index = Integer.valueOf(tab.e);
            activity.getViewBinding().pager.setCurrentItem(index);
        }
    }

    /**
     * No action is taken here.
     */
    @Override
    public final void a() {
    }

    /**
     * @param tab 取消选中的tab
     */
    @Override
    public final void c(@Nullable TabLayout.f_2 tab) {
        View textView = null;
        // Unlike b, this reads tab.f without a null check, so tab must be non-null here.
        View textView2 = tab.f;
        if (textView2 != null) {
            textView2 = textView2.findViewById(R.id.text_tab_normal);
        } else {
            textView2 = null;
        }
        if (textView2 != null) {
            // This is the mirror of b: the normal text is shown and the selected text hidden. The
            // pager is left as it is.
            textView2.setVisibility(android.view.View.VISIBLE);
            VdsAgent.onSetViewVisibility(textView2, android.view.View.VISIBLE);
        }
        View textView3 = tab.f;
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
        // The activity is needed in b to reach the pager through its view binding.
        this.activity = activity;
    }

    /**
     * 直播Activity
     */
    public final LiveEnterActivity activity;
}
