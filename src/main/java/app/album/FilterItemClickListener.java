/*
 * Handles a tap on a filter item. Choosing a different filter resets the intensity bar to 100. The
 * index is then stored, the panel listener is told, and the filter is applied.
 */
package app.album;

import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;
import com.mm.recorduisdk.widget.MomentFilterPanelLayout;

/* 绑定滤镜的点击事件 */
public final class FilterItemClickListener implements CementAdapter.CementItemClickListener {
    public final MomentFilterPanelLayout panel;

    public FilterItemClickListener(MomentFilterPanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(CementViewHolder obj, int i, CementItem aVar) {
        // This compares against the index before the next line overwrites it. Tapping the current
        // filter again keeps its intensity.
        if (panel.selectedFilterIndex != i) {
            panel.intensitySeekBar.setProgress(100.0f);
        }
        panel.selectedFilterIndex = i;
        if (panel.panelListener != null) {
            panel.panelListener.onFilterSelected(i);
        }
        panel.applyFilter(i);
    }
}
