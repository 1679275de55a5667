/*
 * Click handler that reports the click to VdsAgent and then hides the dynamic sticker panel it
 * holds. The clicked view is not used beyond that report, and the panel cannot be changed after
 * construction.
 */
package app.album;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.widget.DynamicStickerPanel;

/* 绑定hide操作 */
public final class DynamicStickerPanelClickListener implements View.OnClickListener {
    public final DynamicStickerPanel panel;

    public DynamicStickerPanelClickListener(DynamicStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        panel.hide();
    }
}
