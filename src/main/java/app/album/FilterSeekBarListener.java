/*
 * Forwards the filter intensity bar's value to the panel's intensity listener as an int. The
 * fraction is dropped, so 37.8 becomes 37. Nothing is sent while that listener is null, and
 * bindBar and reset do nothing.
 */
package app.album;

import com.mm.recorduisdk.widget.MomentFilterPanelLayout;
import com.mm.recorduisdk.widget.seekbar.TickSeekBar;
import ui.seekbar.ScrollState;
import ui.seekbar.TickSeekBarListener;

/* 绑定滤镜强度的监听 */
public final class FilterSeekBarListener implements TickSeekBarListener {
    public final MomentFilterPanelLayout panel;

    public FilterSeekBarListener(MomentFilterPanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public final void bindBar(TickSeekBar tickSeekBar) {
    }

    @Override
    public final void updateState(ScrollState scrollState) {
        if (panel.intensityListener != null) {
            panel.intensityListener.onIntensityChanged((int) scrollState.value);
        }
    }

    @Override
    public final void reset() {
    }
}
