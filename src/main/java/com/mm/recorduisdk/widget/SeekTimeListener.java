/*
 * Handles drags of the start handle of a sticker's time range. It stores the fraction as
 * startRatio and seeks the player to that point without pausing it. When a sticker is selected, it
 * then rewrites the sticker's start and end times from both ratios and passes the window to the
 * sticker filter.
 */
package com.mm.recorduisdk.widget;

import app.recorder2.EditPresenter;
import app.recorder2.SurfaceCallbacks;
import entity.StickerEntity;

public final class SeekTimeListener implements StickerSeekView.StickerSeekListener {
    public final StickerPanelController owner;

    public SeekTimeListener(StickerPanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSeek(float progress) {
        StickerPanelController owner = this.owner;
        owner.startRatio = progress;
        // Unlike SeekProgressListener, this listener does not pause the player before seeking.
        long duration = ((EditPresenter) owner.player).getDuration();
        ((EditPresenter) owner.player).setSeeking(true);
        ((EditPresenter) owner.player).seekTo((long)(progress * duration), false);
        ((EditPresenter) owner.player).setSeeking(false);

        StickerEntity selectedEntity = owner.selectedSticker;
        if (selectedEntity != null) {
            // endTime is recomputed as well, from the current endRatio. Example: duration 6000,
            // startRatio 0.5 and endRatio 0.75 give 3000 and 4500.
            selectedEntity.startTime = (long)(owner.startRatio * duration);
            owner.selectedSticker.endTime = (long)(owner.endRatio * duration);
        }

        // Apply the new show time range to the sticker's effect
        SurfaceCallbacks player = owner.player;
        StickerEntity sticker = owner.selectedSticker;
        // Without a selected sticker, only startRatio and the seek take effect.
        if (sticker == null) {
            return;
        }
        int stickerId = (int) sticker.id;
        long startTime = sticker.startTime;
        long endTime = owner.selectedSticker.endTime;
        com.dorviria.mcamera.mask.StickerAdjustFilter processor = ((EditPresenter) player).processor.stickerFilter;
        project.android.imageprocessing.EffectTimeInfo timeInfo = new project.android.imageprocessing.EffectTimeInfo(startTime, endTime);
        processor.setEffectTimeInfoByHaniId(timeInfo, stickerId);
    }
}
