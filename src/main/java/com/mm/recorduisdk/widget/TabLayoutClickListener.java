/*
 * Handles clicks on a MomentFilterPanelTabLayout. After reporting the click to VdsAgent, it
 * selects the owning MomentSkinAndFacePanelLayout's current tab again.
 */
package com.mm.recorduisdk.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class TabLayoutClickListener implements View.OnClickListener {
    public final MomentFilterPanelTabLayout layout;

    public TabLayoutClickListener(MomentFilterPanelTabLayout layout) {
        this.layout = layout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        MomentFilterPanelTabLayout layout = this.layout;
        MomentFilterPanelTabLayout.TabSelectListener listener = layout.tabSelectListener;
        if (listener != null) {
            // The tab-select listener is cast to SkinAndFaceLayoutHolder to reach its layout. With
            // no listener set, the click is only reported.
            MomentSkinAndFacePanelLayout panelLayout = ((SkinAndFaceLayoutHolder) listener).layout;
            panelLayout.selectTab(panelLayout.selectedTab);
        }
    }
}
