/*
 * Applies one playback progress value, a fraction of the video duration, to three parts of the
 * video edit screen in turn. When the effect timeline is active, it moves the timeline position,
 * stretches the effect being drawn to that position, trims the pending effects around it and
 * updates the seek bar. When the sticker panel is shown, it moves the panel's progress and loops
 * playback back to the panel's start ratio at its end. Last, it shows each sticker only while the
 * current time lies in its start and end range.
 */
package app.recorder.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.mm.recorduisdk.widget.StickerPanelController;
import com.mm.recorduisdk.widget.sticker.StickerView;

import app.recorder2.EditPresenter;
import model.FilterItem;
import filter.FilterEffectList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 编辑时间轴进度更新
 */
public final class EditProgressRunnable implements Runnable {
    public final VideoEditFragment fragment;
    /**
     * Fraction of the video, where 1.0 is the end; values above 1 are clamped only in the sticker
     * panel step.
     */
    public final float progress;

    public EditProgressRunnable(VideoEditFragment fragment, float progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        final VideoEditFragment fragment = this.fragment;
        float progress = this.progress;

        if (fragment.timeline != null && fragment.timeline.active) {
            // Exact float equality, so the indicator appears only when progress is exactly 1.0f.
            if (progress == 1.0f) {
                View indicator = fragment.timeline.indicator;
                indicator.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(indicator, View.VISIBLE);
            }

            // Example: a 10000 ms video at progress 0.25 gives position 2500.
            fragment.timeline.position = (long) (fragment.timeline.video.duration * progress);

            FilterItem effect = fragment.timeline.selected;
            if (effect != null) {
                // The selected effect grows with playback because its end time follows the current
                // position.
                effect.endTime = fragment.timeline.position;

                boolean find = false;
                Iterator<FilterItem> iterator = ((FilterEffectList) fragment.timeline.effectList).pendingEffects.iterator();
                while (iterator.hasNext()) {
                    FilterItem e = iterator.next();
                    // Other pending effects whose start is not before their end are dropped
                    // through the iterator, so the loop stays valid while removing.
                    if (e != effect && e.startTime >= e.endTime) {
                        iterator.remove();
                    }

                    if (e == effect) {
                        find = true;
                    } else {
                        // Only the first effect after the selected one is adjusted, and then the
                        // scan stops. Example: if the selected effect now ends at 3000 and the
                        // next starts at 2500, the next one moves to start at 3000.
                        if (find) {
                            if (effect.endTime > e.startTime) {
                                e.startTime = effect.endTime;
                            }
                            break;
                        }
                    }
                }
            }

            // When the mode type is 4, the seek bar gets the reversed fraction, so 0.3 shows as
            // 0.7.
            fragment.timeline.seekView.updateProgress(fragment.timeline.mode != null && fragment.timeline.mode.type == 4 ? 1 - progress : progress);
        }

        if (fragment.stickerPanel != null && fragment.stickerPanel.isShown()) {
            StickerPanelController panel = fragment.stickerPanel;
            // Clamped so the panel never receives a fraction past the end.
            float target = progress > 1.0f ? 1.0f : progress;
            if (panel.progress != target) {
                long duration = ((EditPresenter) panel.player).getDuration();
                float end = panel.endRatio;
                // Once playback reaches the panel's end ratio, the progress pins there and the
                // player seeks back to startRatio times duration. Example: start 0.2 of a 5000 ms
                // video seeks to 1000.
                if (end <= target) {
                    // 越过结束点时回到起始位置
                    panel.setProgress(end);
                    ((EditPresenter) panel.player).seekTo((long) (panel.startRatio * duration), false);
                } else {
                    // Reaching the very end also seeks back to the start, yet the panel progress
                    // still moves to the clamped target.
                    if (target >= 1.0f) {
                        ((EditPresenter) panel.player).seekTo((long) (panel.startRatio * duration), false);
                    }
                    panel.setProgress(target);
                }
            }
        }

        if (fragment.stickerContainer != null) {
            // The sticker time comes from fragment.video.duration, not from the timeline's video.
            long currentTime = (long) (fragment.video.duration * progress);
            ArrayList<StickerView> stickerViews = fragment.stickerContainer.stickerViews;
            if (stickerViews != null) {
                for (StickerView stickerView : stickerViews) {
                    if (stickerView.getStickerEntity() == null) {
                        continue;
                    }
                    Long startTime = stickerView.getStickerEntity().startTime;
                    Long endTime = stickerView.getStickerEntity().endTime;
                    // A sticker with both times set is visible only when start <= current time <=
                    // end, with both ends inclusive; otherwise it is GONE.
                    if (startTime != null && endTime != null) {
                        if (startTime <= currentTime && endTime >= currentTime) {
                            // Visibility is set only when it differs, so the view is touched only
                            // when its state changes.
                            if (stickerView.getVisibility() != View.VISIBLE) {
                                stickerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (stickerView.getVisibility() != View.GONE) {
                                stickerView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A sticker missing either time stays visible at all times.
                        if (stickerView.getVisibility() != View.VISIBLE) {
                            stickerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
