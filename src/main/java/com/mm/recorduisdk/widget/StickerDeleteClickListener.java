/*
 * Handles the sticker panel's delete button. For each id queued in the controller's pendingIds, it
 * finds the matching StickerView in the edit fragment's StickerContainerView. It removes that view
 * from both the list and the view tree, notifies the container's listener and resets
 * currentStickerView. It then hides the panel.
 */
package com.mm.recorduisdk.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
import com.mm.recorduisdk.widget.sticker.StickerView;
import entity.StickerEntity;

import java.util.ArrayList;
import java.util.Iterator;

public final class StickerDeleteClickListener implements View.OnClickListener {
    public final StickerPanelController panel;

    public StickerDeleteClickListener(StickerPanelController panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        StickerPanelController panel = this.panel;
        StickerPanelController.StickerPanelCallback callback = panel.callback;
        // With no callback nothing is removed, but hide still runs and clears the queued ids.
        if (callback != null) {
            ArrayList<Integer> ids = panel.pendingIds;
            // The callback is used as a VideoEditFragment.VideoEditStickerCallback to reach the
            // fragment's sticker container.
            VideoEditFragment.VideoEditStickerCallback editCallback = (VideoEditFragment.VideoEditStickerCallback) callback;
            for (Integer id : ids) {
                int intValue = id;
                StickerContainerView containerView = editCallback.fragment.stickerContainerView;
                // Find the sticker view whose entity has this id
                Iterator iterator = containerView.stickerViews.iterator();
                StickerView stickerView;
                StickerEntity stickerEntity;
                // This is a linear search. It stops on the first view whose entity id equals the
                // queued id and skips views with no entity. If the list runs out, stickerView is
                // left null.
                do {
                    if (!iterator.hasNext()) {
                        stickerView = null;
                        break;
                    }
                    stickerView = (StickerView) iterator.next();
                    stickerEntity = stickerView.getStickerEntity();
                } while (stickerEntity == null || intValue != stickerEntity.id);
                // An id with no matching view is skipped without any change.
                if (stickerView != null) {
                    containerView.stickerViews.remove(stickerView);
                    containerView.removeView(stickerView);
                    StickerContainerView.StickerListener listener = containerView.stickerListener;
                    if (listener != null) {
                        listener.onStickerRemoved(stickerView);
                    }
                    // When the last view is removed, currentStickerView becomes null and the loop
                    // moves on to the next id. Otherwise the last view left in the list becomes
                    // current.
                    if (containerView.stickerViews.size() == 0) {
                        containerView.currentStickerView = null;
                        continue;
                    }
                    ArrayList list = containerView.stickerViews;
                    containerView.currentStickerView = (StickerView) list.get(list.size() - 1);
                }
            }
        }

        // hide clears pendingIds, so the ids deleted here are not kept for a later click.
        panel.hide();
    }
}
