/*
 * Adapter listener that only keeps the sticker panel and a context in final fields. Its body
 * defines no methods.
 */
package app.album;

import android.content.Context;

import com.mm.recorduisdk.widget.MomentStickerPanel;
import sticker.MomentStickerAdapter;

/* 贴纸面板监听 */
public final class StickerPanelBinder implements MomentStickerAdapter.MomentStickerListener {
    public final Context context;
    public final MomentStickerPanel panel;

    public StickerPanelBinder(MomentStickerPanel panel2, Context context2) {
        this.panel = panel2;
        this.context = context2;
    }
}
