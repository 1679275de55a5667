/*
 * Click listener bound to a DynamicStickerPanel. Each click is first passed to VdsAgent.onClick
 * with this listener and the clicked view, and then the panel's stickerLoader is read into a
 * local.
 */
package com.mm.recorduisdk.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class DynamicStickerPanelClickListener implements View.OnClickListener {
    public final DynamicStickerPanel panel;

    public DynamicStickerPanelClickListener(DynamicStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        DynamicStickerPanel panel = this.panel;
        DynamicStickerPanel.StickerLoader loader = panel.stickerLoader;
    }
}
