/*
 * Click handler that reports the click to VdsAgent and then hides the sticker panel controller it
 * holds. The clicked view is not otherwise used, and the controller stays fixed for the listener's
 * lifetime.
 */
package app.album;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.widget.StickerPanelController;

/* 绑定隐藏的点击事件 */
public final class DynamicStickerHostClickListener implements View.OnClickListener {
    public final StickerPanelController panel;

    public DynamicStickerHostClickListener(StickerPanelController panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        panel.hide();
    }
}
