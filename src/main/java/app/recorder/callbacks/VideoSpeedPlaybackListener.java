/*
 * Keeps the speed adjustment screen in step with its player. Time updates move the progress while
 * playing, a stop restores touch and the controls, and a speed change can move the progress to the
 * video's end. Each view update runs directly on the main thread and is posted to the speed bar
 * from any other thread.
 */
package app.recorder.callbacks;

import android.os.Looper;

import app.player.PlaybackListener;
import com.mm.recorduisdk.recorder.view.VideoSpeedAdjustFragment;

public final class VideoSpeedPlaybackListener implements PlaybackListener {
    public final VideoSpeedAdjustFragment fragment;
    
    public VideoSpeedPlaybackListener(VideoSpeedAdjustFragment f) { this.fragment = f; }
    
    @Override
    public void onTimeUpdate(final long timeMs) {
        // Updates arriving after isPlaying is cleared are dropped. The position is playStartTime
        // plus the player time, so 4000 plus 250 gives 4250.
        if (!fragment.isPlaying) return;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            VideoSpeedAdjustFragment.updateProgress(fragment, fragment.playStartTime + timeMs);
        } else {
            fragment.speedBar.post(new Runnable() {
                @Override public void run() {
                    VideoSpeedAdjustFragment.updateProgress(fragment, fragment.playStartTime + timeMs);
                }
            });
        }
    }

    @Override public void onProcessFinished() {}
    
    @Override
    public void onPlaybackStopped() {
        // isPlaying is cleared at once so later time updates stop, while the view changes are
        // posted.
        fragment.isPlaying = false;
        fragment.speedBar.post(new Runnable() {
            @Override public void run() {
                fragment.playedTime = 0L;
                fragment.speedBar.setCanTouch(true);
                VideoSpeedAdjustFragment f = fragment;
                // isPlaying is read again inside the posted task, so the play button is shown only
                // if playback has not restarted before the task ran; the control panel is shown
                // either way.
                if (!f.isPlaying) VideoSpeedAdjustFragment.toggleView(f.playButton, true, true);
                VideoSpeedAdjustFragment.toggleView(f.controlPanel, true, true);
            }
        });
    }
    
    @Override
    public void onSpeedChanged(final float speed) {
        // Only a speed of 1.0 or more, while the play range ends at the video's end, moves the
        // progress to videoDuration.
        if (speed >= 1.0f && fragment.playEndTime == fragment.videoDuration) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                VideoSpeedAdjustFragment.updateProgress(fragment, fragment.videoDuration);
            } else {
                fragment.speedBar.post(new Runnable() {
                    @Override public void run() {
                        VideoSpeedAdjustFragment.updateProgress(fragment, fragment.videoDuration);
                    }
                });
            }
        }
    }
}
