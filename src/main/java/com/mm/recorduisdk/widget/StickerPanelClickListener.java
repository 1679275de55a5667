/*
 * Handles clicks that close the sticker panel. Each click is passed to VdsAgent first; if a panel
 * listener is set, the panel is hidden through its image-edit fragment.
 */
package com.mm.recorduisdk.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.recorder.callbacks.ImageEditStickerPanelListener;

public final class StickerPanelClickListener implements View.OnClickListener {
    public final MomentStickerPanel panel;

    public StickerPanelClickListener(MomentStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        MomentStickerPanel.StickerPanelListener listener = this.panel.stickerPanelListener;
        if (listener != null) {
            // The listener must be an ImageEditStickerPanelListener, or this cast throws.
            ImageEditStickerPanelListener imageEditListener = (ImageEditStickerPanelListener) listener;
            imageEditListener.fragment.hideStickerPanel();
        }
    }
}
