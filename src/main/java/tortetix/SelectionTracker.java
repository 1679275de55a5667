/*
 * Turns drag-select callbacks into MomentController.selectPosition calls. selectItem rebuilds a
 * local set from the controller's selected positions plus the r0 of each MediaSelection entry.
 * selectRange calls selectPosition for each position from start to end inclusive, whatever
 * newState is. resetSelection drops the local set.
 */
package tortetix;

import com.luck.picture.lib.entity.LocalMedia;

import app.media4.MediaSelection;
import app.startup.MomentController;

import java.util.HashSet;

public final class SelectionTracker implements DragSelectHelper.SelectionListener {
    /**
     * 本地缓存的选择项
     */
    public HashSet<Integer> selectedPositions;

    public final SelectionMarker host;

    public interface SelectionMarker {

    }
    public SelectionTracker(MomentController host) {
        this.host = host;
    }

    @Override
    public final void selectItem(int position) {
        // The cache is rebuilt on every call. selectRange reads it, so selectItem must have run
        // since the last resetSelection.
        selectedPositions = new HashSet<>();
        MomentController controller = (MomentController) host;
        HashSet<Integer> selects = controller.selected;
        // The loop writes into the controller's own set rather than a copy. A null set skips both
        // the loop and the merge.
        for (int i = 0; selects != null && i < MediaSelection.selectedCount(); i++) {
            selects.add(((LocalMedia) MediaSelection.getSelected().get(i)).r0);
        }
        if (null != selects) {
            selectedPositions.addAll(selects);
        }
        if (selectedPositions.contains(position)) {
        } else {
        }
        if (selectedPositions.contains(position)) {
        } else {
        }
        controller.selectPosition(position);
    }


    @Override
    public final void selectRange(int start, int end, boolean newState) {
        while (start <= end) {
            if (selectedPositions.contains(start)) {
            } else {
            }

            ((MomentController)host).selectPosition(start);
            start++;
        }
    }

    @Override
    public final void resetSelection() {
        if (selectedPositions == null) {
            return;
        }
        selectedPositions = null;
    }
}
