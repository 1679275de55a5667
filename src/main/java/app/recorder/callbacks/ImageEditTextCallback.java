/*
 * Handles confirmation from the text edit panel on the image editor. It either rewrites the text
 * sticker being edited or adds a new one, then switches back to panel 0.
 */
package app.recorder.callbacks;

import android.graphics.Bitmap;
import android.graphics.Rect;

import util.TextUtils2;
import app.toast.ToastUtil;
import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.mm.recorduisdk.widget.MomentEdittextPannel;
import com.mm.recorduisdk.widget.sticker.StickerContainerView;
import com.mm.recorduisdk.widget.sticker.StickerView;

import java.util.ArrayList;

public final class ImageEditTextCallback implements MomentEdittextPannel.TextEditCallback {
    public final ImageEditFragment fragment;

    public ImageEditTextCallback(ImageEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextConfirmed(int colorIdx, Bitmap textBmp, String text) {
        ImageEditFragment frag = fragment;
        // An empty text or a missing bitmap adds or changes nothing, but the panel still switches
        // back below.
        if (textBmp != null && TextUtils2.isNotEmpty(text)) {
            StickerView sv;
            // Editing an existing sticker replaces its bitmap, text and colour index, and clears
            // editingTextSticker so that the next confirm creates a new sticker.
            if ((sv = frag.editingTextSticker) != null) {
                sv.textBitmap = textBmp;
                sv.refreshSize();
                sv.invalidate();
                sv = frag.editingTextSticker;
                sv.textContent = text;
                sv.textColorIndex = colorIdx;
                frag.editingTextSticker = null;
            } else if (frag.getStickerCount() >= 20) {
                ToastUtil.show("最多只能添加 20 个贴纸");
            } else {
                Rect visibleRect = new Rect();
                frag.editContainer.getGlobalVisibleRect(visibleRect);
                StickerContainerView container = frag.stickerContainer;
                container.visibleRect = visibleRect;
                // centre the text sticker horizontally
                int leftX = androidx.media.b.R() - textBmp.getWidth() >> 1;
                sv = container.addTextSticker(textBmp, text, colorIdx, leftX, ImageEditFragment.textStickerTop);
                if (frag.textStickers == null) {
                    frag.textStickers = new ArrayList<>();
                }

                // The contains check keeps at most one list entry per sticker view.
                if (!frag.textStickers.contains(sv)) {
                    frag.textStickers.add(sv);
                }
            }
        }
        frag.switchPanel(0, true);
    }
}
