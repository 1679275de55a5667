package com.mm.recorduisdk.widget;

import stickers.StickerManager;

/**
 * Sticker listener bound to one panel. It adds no callbacks of its own.
 */
public final class StickerPanelHolderListener implements StickerManager.StickerListener {
    public final DynamicStickerPanel panel;

    public StickerPanelHolderListener(DynamicStickerPanel panel) {
        this.panel = panel;
    }
}
