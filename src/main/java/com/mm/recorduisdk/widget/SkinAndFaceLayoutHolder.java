/*
 * Wraps a skin-and-face panel layout in an object of that panel's tab-select listener type.
 */
package com.mm.recorduisdk.widget;

public final class SkinAndFaceLayoutHolder implements MomentFilterPanelTabLayout.TabSelectListener {
    public final MomentSkinAndFacePanelLayout layout;

    public SkinAndFaceLayoutHolder(MomentSkinAndFacePanelLayout layout) {
        this.layout = layout;
    }
}
