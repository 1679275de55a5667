/*
 * Keeps the image editor fragment it was built with and declares no callback methods of its own.
 */
package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.mm.recorduisdk.widget.MomentStickerPanel;

public final class ImageEditStickerPanelListener implements MomentStickerPanel.StickerPanelListener {
    public final ImageEditFragment fragment;

    public ImageEditStickerPanelListener(ImageEditFragment fragment) {
        this.fragment = fragment;
    }
}
