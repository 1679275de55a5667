/*
 * Sticker listener for a DynamicStickerAdapter; it only keeps a reference to its
 * DynamicStickerPanel.
 */
package com.mm.recorduisdk.widget;

import sticker.DynamicStickerAdapter;

public final class StickerPanelHolderListener implements DynamicStickerAdapter.StickerListener {
    public final DynamicStickerPanel panel;

    public StickerPanelHolderListener(DynamicStickerPanel panel) {
        this.panel = panel;
    }
}
