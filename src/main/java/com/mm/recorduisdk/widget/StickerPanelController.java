/*
 * Holds the state of the video editor's sticker time-range panel: the selected sticker, its range
 * as fractions of the clip duration, the playback position and ids queued by show. show loads a
 * sticker's times into the seek view and moves the player into that range. setProgress mirrors
 * playback onto the seek view's playhead. hide clears the queue, hides the views and turns
 * playback looping back on. The seek and delete listeners in this package read and write these
 * public fields directly.
 */
package com.mm.recorduisdk.widget;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.base.cement.CementAdapter2;
import app.recorder2.EditPresenter;
import app.recorder2.SurfaceCallbacks;
import entity.StickerEntity;
import filter.ViewAnimations;

import java.util.ArrayList;

public final class StickerPanelController {
    /**
     * StickerDeleteClickListener removes stickers only when this callback is non-null.
     */
    public StickerPanelCallback callback;

    public View panelView;
    public StickerSeekView seekView;
    public RecyclerView recyclerView;
    public CementAdapter2 adapter;
    public View topView;
    public View bottomView;
    public View leftHandle;
    public View rightHandle;

    public ObjectAnimator hideAnimator, showAnimator;

    /**
     * Range of the selected sticker as fractions from 0 to 1 of the clip duration; the defaults
     * cover the whole clip.
     */
    public float endRatio = 1.0f;
    public float startRatio = 0.0f;
    /**
     * Last position passed to setProgress, as a fraction of the clip.
     */
    public float progress;
    /** Zoom of the seek view's time scale; 1 shows the whole clip. */
    public float scale = 1.0f;

    /**
     * Ids of stickers shown with animate set. StickerDeleteClickListener deletes them, and hide
     * clears them.
     */
    public final ArrayList<Integer> pendingIds = new ArrayList<>();
    public SurfaceCallbacks player;
    public StickerEntity selectedSticker;

    public final void hide() {
        pendingIds.clear();
        panelView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(panelView, View.GONE);
        seekView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(seekView, View.GONE);
        // Sets autoPlay on the presenter and turns on loop-back in its processor.
        EditPresenter presenter = (EditPresenter) player;
        presenter.autoPlay = true;
        presenter.processor.setLoopBack(true);
        ViewAnimations.slideDownAndHide(panelView, rightHandle);
        if (hideAnimator != null) {
            hideAnimator.start();
        }
    }

    public final boolean isShown() {
        return panelView.getVisibility() == View.VISIBLE;
    }

    public final void show(StickerEntity sticker, boolean animate) {
        this.selectedSticker = sticker;

        if (seekView.getVisibility() != View.VISIBLE) {
            seekView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(seekView, View.VISIBLE);
        }

        long d = ((EditPresenter) player).getDuration();
        // A null time means no limit: a missing startTime maps to 0 and a missing endTime maps to
        // 1. Example: duration 10000 and startTime 2500 give startRatio 0.25.
        startRatio = selectedSticker.startTime == null ? 0.0f : (selectedSticker.startTime * 1.0f / d);
        endRatio = selectedSticker.endTime == null ? 1.0f : (selectedSticker.endTime * 1.0f / d);
        seekView.setStartRatio(startRatio);
        seekView.setEndRatio(endRatio);
        // When the playhead lies outside the new range, the player jumps to the range start.
        // Example: progress 0.9 with a range of 0.2 to 0.5 seeks to 0.2 times the duration.
        if (progress < startRatio || progress > endRatio) {
            ((EditPresenter) player).seekTo((long)(startRatio * d), false);
        }

        // Only an animated show queues the sticker id, which makes that sticker a target of the
        // delete button.
        if (animate) {
            pendingIds.add((int)sticker.id);
        }
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        if (seekView.getVisibility() != View.VISIBLE) {
            return;
        }

        StickerSeekView seekView = this.seekView;
        // The update is skipped while a handle is being dragged, for fractions outside 0 to 1, and
        // while the view has no width yet.
        if (!seekView.isDragging && !(progress < 0.0f) && !(progress > 1.0f) && seekView.getWidth() > 0) {
            // Example: progress 0.5 on a 600-pixel-wide view gives x 300.
            float x = progress * seekView.getWidth();
            if (x != seekView.progressX) {
                seekView.progressX = x;
                // Keep the progress position inside the selected range
                if (x < seekView.startX + seekView.thumbRect.width() / 2) {
                    seekView.progressX = seekView.startX + seekView.thumbRect.width() / 2;
                } else {
                    float progressX = seekView.progressX;
                    float endX = seekView.endX;
                    if (progressX > endX) {
                        seekView.progressX = endX;
                    }
                }
                // postInvalidate, unlike invalidate, may be called from a thread other than the UI
                // thread.
                seekView.postInvalidate();
            }
        }
    }

    public interface StickerPanelCallback {
    }
}
