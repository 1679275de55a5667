/*
 * Sends skin-and-face seek bar changes to the panel. On each update it sends both bars' progress,
 * scaled to 0–1, with the selected option to the panel listener. It then records the bar value in
 * a secondary field chosen by the current tab. bindBar and reset do nothing.
 */
package app.album;

import com.mm.recorduisdk.widget.MomentSkinAndFacePanelLayout;
import com.mm.recorduisdk.widget.seekbar.TickSeekBar;
import ui.seekbar.ScrollState;
import ui.seekbar.TickSeekBarListener;

/* 美肤/美型 */
public final class FaceSeekBarListener implements TickSeekBarListener {
    public final MomentSkinAndFacePanelLayout panel;

    public FaceSeekBarListener(MomentSkinAndFacePanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public final void bindBar(TickSeekBar tickSeekBar) {
    }

    @Override
    public final void updateState(ScrollState scrollState) {
        // Progress is divided by 100, so 50 becomes 0.5f. Index 0 holds the primary bar and index
        // 1 the secondary bar.
        float[] fArr = {((float) panel.primarySeekBar.getProgress()) / 100.0f, ((float) panel.secondarySeekBar.getProgress()) / 100.0f};
        if (panel.panelListener != null) {
            int selected = panel.optionSelector.getCurrentSelected().get();
            // Selection 6 is passed on as 7. Every other index goes through unchanged.
            panel.panelListener.onBeautyParamsChanged(fArr, selected == 6 ? 7 : selected, panel.beautyParams);
        }
        if (panel.currentTab == 1) {
            // Only tabs 1 and 2 store the value, cut to an int. For other tabs nothing is recorded
            // here.
            panel.skinSecondaryValue = (int) scrollState.value;
        } else if (panel.currentTab == 2) {
            panel.faceSecondaryValue = (int) scrollState.value;
        }
    }

    @Override
    public final void reset() {
    }
}
