/*
 * Shows the panel's scroll indicator while the list scrolls toward later items and hides it
 * otherwise, reporting each change to VdsAgent. onScrollStateChanged only passes the call to the
 * base class.
 */
package app.album;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.widget.DynamicStickerPanel;

/* 绑定滚动的监听 */
public final class StickerScrollListener extends RecyclerView.OnScrollListener {
    public final DynamicStickerPanel panel;

    public StickerScrollListener(DynamicStickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        // i2 is the vertical scroll delta, and only a positive delta shows the indicator. A delta
        // of 0 or a scroll back up hides it with INVISIBLE, which keeps its layout space.
        if (i2 > 0) {
            View view = panel.scrollIndicator;
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        } else {
            View view2 = panel.scrollIndicator;
            view2.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(view2, View.INVISIBLE);
        }
    }
}
