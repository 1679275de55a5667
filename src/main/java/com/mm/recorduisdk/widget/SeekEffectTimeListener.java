/*
 * Handles drags of the end handle of a sticker's time range. The new fraction becomes the
 * controller's endRatio. When a sticker is selected, both stored ratios are turned into times by
 * multiplying them by the presenter's duration, and the resulting window is handed to the sticker
 * filter.
 */
package com.mm.recorduisdk.widget;

import app.recorder2.EditPresenter;
import app.recorder2.SurfaceCallbacks;
import entity.StickerEntity;

public final class SeekEffectTimeListener implements StickerSeekView.StickerSeekListener {
    public final StickerPanelController owner;

    public SeekEffectTimeListener(StickerPanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSeek(float progress) {
        StickerPanelController owner = this.owner;
        owner.endRatio = progress;

        if (owner.selectedSticker != null) {
            // Example: with duration 10000, startRatio 0.2 and endRatio 0.5, the sticker gets
            // startTime 2000 and endTime 5000.
            long duration = ((EditPresenter) owner.player).getDuration();
            owner.selectedSticker.startTime = (long)(owner.startRatio * duration);
            owner.selectedSticker.endTime = (long)(owner.endRatio * duration);
        }

        // With no selected sticker only endRatio changes; SeekTimeListener still reads it on its
        // next start-handle drag.
        if (owner.selectedSticker == null) {
            return;
        }

        // Apply the new show time range to the sticker's effect
        SurfaceCallbacks player = owner.player;
        StickerEntity sticker = owner.selectedSticker;
        // The entity id is narrowed to int, because the filter is given that int to match the
        // sticker.
        int stickerId = (int) sticker.id;
        long startTime = sticker.startTime;
        long endTime = owner.selectedSticker.endTime;
        com.dorviria.mcamera.mask.StickerAdjustFilter processor = ((EditPresenter) player).processor.stickerFilter;
        project.android.imageprocessing.EffectTimeInfo timeInfo = new project.android.imageprocessing.EffectTimeInfo(startTime, endTime);
        // The window is handed to the presenter's sticker filter through
        // setEffectTimeInfoByHaniId, keyed by the same id as the entity.
        processor.setEffectTimeInfoByHaniId(timeInfo, stickerId);
    }
}
