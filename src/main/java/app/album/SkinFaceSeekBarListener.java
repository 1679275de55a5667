/*
 * Sends skin-and-face seek bar changes to the panel. On each update it sends both bars' progress,
 * scaled to 0–1, with the selected option index to the panel listener. It then saves the bar value
 * in the primary field or in beautyParams, depending on the current tab. bindBar and reset do
 * nothing.
 */
package app.album;

import com.mm.recorduisdk.widget.MomentSkinAndFacePanelLayout;
import com.mm.recorduisdk.widget.seekbar.TickSeekBar;
import ui.seekbar.ScrollState;
import ui.seekbar.TickSeekBarListener;

/* 美肤/美型seekbar监听 */
public final class SkinFaceSeekBarListener implements TickSeekBarListener {
    public final MomentSkinAndFacePanelLayout panel;

    public SkinFaceSeekBarListener(MomentSkinAndFacePanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public final void bindBar(TickSeekBar tickSeekBar) {
    }

    @Override
    public final void updateState(ScrollState scrollState) {
        float[] fArr = {((float) panel.primarySeekBar.getProgress()) / 100.0f, ((float) panel.secondarySeekBar.getProgress()) / 100.0f};
        if (panel.panelListener != null) {
            // Unlike FaceSeekBarListener, this passes the selected index unchanged, including 6.
            panel.panelListener.onBeautyParamsChanged(fArr, panel.optionSelector.getCurrentSelected().get(), panel.beautyParams);
        }
        // Tabs 1 and 2 keep an int copy. Tabs 5 and 6 store the float value in beautyParams as it
        // is. Any other tab stores nothing.
        if (panel.currentTab == 1) {
            panel.skinPrimaryValue = (int) scrollState.value;
        } else if (panel.currentTab == 2) {
            panel.facePrimaryValue = (int) scrollState.value;
        } else if (panel.currentTab == 5) {
            panel.beautyParams.value = scrollState.value;
        } else if (panel.currentTab == 6) {
            panel.beautyParams.value = scrollState.value;
        }
    }

    @Override
    public final void reset() {
    }
}
