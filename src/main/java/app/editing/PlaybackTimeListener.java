/*
 * Reacts to playback clock updates for an EditProcess. It copies the time to the player, reports
 * fractional progress while play state is 1, and moves the renderer's clock unless rendering is
 * paused. Play-state changes toggle renderer flag 258.
 */
package app.editing;

import com.talvetra.moment.mediautils.t_2;

import render.Renderer;

public final class PlaybackTimeListener implements EditProcess.TimeListener {
    public final EditProcess editProcess;

    public PlaybackTimeListener(EditProcess process) {
        this.editProcess = process;
    }

    public final void onTimeUpdate(long currentMs) {
        EditProcess process = editProcess;
        t_2 player = process.player;
        if (player != null) {
            player.k = currentMs;
        }
        int playState = process.playState;
        if (playState == 1) {
            // Milliseconds become microseconds and are shifted by startOffset before dividing by
            // duration. For example, 500 ms with offset 0 and duration 2,000,000 gives 0.25.
            float timeCalc = (currentMs * 1000L + process.startOffset) * 1.0f;
            float dulationFloat = process.duration;
            float progress = timeCalc / dulationFloat;
            listeners.PlaybackListener play = process.playbackListener;
            // A zero duration skips the report, avoiding an infinite or NaN progress value; a zero
            // time skips the report at the very start.
            if (play != null && dulationFloat != 0 && currentMs != 0) {
                boolean ready = false;
                if (playState == 1) {
                    ready = process.playingFlag;
                }
                if (ready) {
                    play.onProgress(progress);
                }
            }
        }

        if (!process.renderPaused) {
            Renderer renderer = process.renderer;
            if (renderer != null) {
                // startOffset is divided by 1000 to match the millisecond clock, so an offset of
                // 3000 adds 3.
                renderer.currentTime = currentMs + (process.startOffset / 1000);
            }

        }
    }

    public final void onPlayingChanged(boolean playing) {
        EditProcess process = editProcess;
        Renderer renderer = process.renderer;
        if (renderer != null) {
            renderer.setFlag(258, playing);
        }
    }
}
