/*
 * Click handler that sends the click to VdsAgent and then hides the moment sticker panel it was
 * built with. The clicked view is used only for that report.
 */
package app.album;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.widget.MomentStickerPanel;

/* 绑定隐藏 */
public final class MomentStickerPanelClickListener implements View.OnClickListener {
    public final MomentStickerPanel panel;

    public MomentStickerPanelClickListener(MomentStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        panel.hide();
    }
}
