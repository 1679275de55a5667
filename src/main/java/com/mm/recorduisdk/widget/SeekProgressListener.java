/*
 * Handles drags of the playhead. It pauses the EditPresenter and seeks it to the dragged fraction
 * of the clip duration, with the seek wrapped in setSeeking(true) and setSeeking(false).
 */
package com.mm.recorduisdk.widget;

import app.recorder2.EditPresenter;

public final class SeekProgressListener implements StickerSeekView.StickerSeekListener {
    public final StickerPanelController owner;

    public SeekProgressListener(StickerPanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSeek(float progress) {
        StickerPanelController owner = this.owner;

        // Example: progress 0.25 with a duration of 8000 seeks to 2000.
        long duration = ((EditPresenter) owner.player).getDuration();
        ((EditPresenter) owner.player).pause();
        ((EditPresenter) owner.player).setSeeking(true);
        ((EditPresenter) owner.player).seekTo((long)(progress * duration), false);
        ((EditPresenter) owner.player).setSeeking(false);
    }
}
