package app.topic;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity;

import app.binding3.TopicFeedHeaderBinding;

import org.jetbrains.annotations.Nullable;

/**
 * onTabSelected and onTabUnselected are the only handlers with bodies; onTabReselected does nothing.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {

    public final NewTopicFeedListActivity activity;

    public TabSelectListener(NewTopicFeedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabReselected(@Nullable TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(@Nullable TabLayout.Tab tab) {
        // A null tab is ignored. Otherwise the pager moves to page tab.getPosition().
        if(tab != null) {
            activity.getViewBinding()
                    .viewPager.setCurrentItem(Integer.valueOf(tab.getPosition()).intValue());
        }
    }

    /**
     * Shows the normal label and hides the selected one. INVISIBLE rather than GONE keeps the
     * label's layout space.
     */
    @Override
    public final void onTabUnselected(@Nullable TabLayout.Tab tab) {
        View selectedView = null;
        View normalView = tab.getCustomView() != null ? tab.getCustomView().findViewById(R.id.text_tab_normal) :
                        selectedView;
        if(normalView != null) {
            normalView.setVisibility(View.VISIBLE);
            // Reports the visibility change to VdsAgent. Keep this call next to every
            // setVisibility.
            VdsAgent.onSetViewVisibility(normalView, View.VISIBLE);
        }

        if(tab.getCustomView() != null) {
            selectedView = tab.getCustomView().findViewById(R.id.text_tab_selected);
        }

        View view = selectedView;
        if(view != null) {
            view.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
        }
    }
}
