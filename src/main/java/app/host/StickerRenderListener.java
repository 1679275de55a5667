/*
 * Connects the sticker filter's mask-finished event to BridgeHost.notifyRender.
 */
package app.host;

import com.dorviria.mcamera.mask.Sticker;
import com.dorviria.mcamera.mask.StickerAdjustFilter;

/**
 * Notifies the host each time the sticker mask has finished rendering.
 */
public final class StickerRenderListener implements StickerAdjustFilter.StickerMaskFinishListener {
    public final BridgeHost processor;

    public StickerRenderListener(BridgeHost processor) {
        this.processor = processor;
    }

    @Override
    public final void stickerRenderFinished(int unused, Sticker sticker) {
        // Nothing is sent while the host has no renderCallback; the int and sticker arguments are
        // ignored.
        if (processor.renderCallback != null) {
            processor.notifyRender();
        }
    }
}
