/*
 * Listens to an SVGA animation and, when it finishes, switches the given bottom action item's icon
 * by calling updateIcon(true).
 */
package feed.detail;

import com.normelix.gartalor.local.feed.detail.view.FeedDetailBottomActionItemView;
import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;

public final class ActionItemShowListener extends SVGAAnimListenerAdapter {
    public final FeedDetailBottomActionItemView actionItemView;

    public ActionItemShowListener(FeedDetailBottomActionItemView actionItemView) {
        this.actionItemView = actionItemView;
    }

    @Override
    public final void onFinished() {
        actionItemView.updateIcon(true);
    }
}
