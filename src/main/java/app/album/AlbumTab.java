/*
 * Builds the album tab. The constructor hands the title and AlbumFragment to the base class.
 * createTabView inflates a custom tab view, keeps its title and arrow views in fields, and returns
 * the view. updateArrow switches the arrow drawable between up and down, and it does nothing until
 * createTabView has set arrowView.
 */
package app.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabsyo.MomoTabLayout;
import com.google.android.material.tabsyo.ScaleLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.view.AlbumFragment;

import tabs.AlbumHeaderViews;

/* 相册tab */
public final  class AlbumTab extends AlbumHeaderViews {
    public View arrowView;

    public AlbumTab(Bundle bundle) {
        super("相册", AlbumFragment.class, bundle);
    }

    public final View createTabView(MomoTabLayout tabLayout) {
        // attachToRoot is false, so the inflated view is only returned here and is not added to
        // tabLayout.
        View createtab = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.layout_coustom_tab, tabLayout, false);
        ScaleLayout scaleLayout = (ScaleLayout) createtab.findViewById(R.id.tab_title_scale_layout);
        titleView = (TextView) createtab.findViewById(R.id.tab_title);
        arrowView = createtab.findViewById(R.id.tab_coustom_img);
        title = title;
        TextView textView = titleView;
        if (textView != null) {
            textView.setText(title);
        }
        // The arrow starts hidden and pointing down. VdsAgent is told of the visibility change
        // after the change is made.
        arrowView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(arrowView, View.INVISIBLE);
        updateArrow(false);
        return createtab;
    }
    public final void updateArrow(boolean z) {
        View view = arrowView;
        if (view == null) {
            return;
        }
        if (z) {
            view.setBackgroundResource(R.drawable.ic_gray_cate_arrow_up);
        } else {
            view.setBackgroundResource(R.drawable.ic_gray_cate_arrow_bottom);
        }
    }
}
