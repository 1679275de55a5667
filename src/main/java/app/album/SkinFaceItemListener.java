/*
 * Handles a tap on a skin or face option. It passes the position and the tapped BeautyItemModel's
 * item to setSelectedItem, then calls onItemSelected with the same position. The cast requires
 * every item in this adapter to be a BeautyItemModel.
 */
package app.album;

import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;
import com.mm.recorduisdk.widget.MomentSkinAndFacePanelLayout;

import model.BeautyItemModel;

/* 绑定调节item */
public final class SkinFaceItemListener implements CementAdapter.CementItemClickListener {
    public final MomentSkinAndFacePanelLayout panel;

    public SkinFaceItemListener(MomentSkinAndFacePanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(CementViewHolder obj, int i, CementItem aVar) {
        int defaultTab = MomentSkinAndFacePanelLayout.defaultTab;
        panel.setSelectedItem(i, ((BeautyItemModel) aVar).item);
        panel.onItemSelected(i);
    }
}
