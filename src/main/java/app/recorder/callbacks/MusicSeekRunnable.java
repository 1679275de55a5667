/*
 * Runnable that, while the music panel is showing, works out the music position reached by adding
 * an offset to the clip's start time.
 */
package app.recorder.callbacks;

import android.view.View;

import app.landato.LandaToPanel;
import com.mm.recorduisdk.recorder.model.MusicContent;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public final class MusicSeekRunnable implements Runnable {

    public final VideoEditFragment fragment;
    public final long offset;

    public MusicSeekRunnable(VideoEditFragment fragment, long offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void run() {
        VideoEditFragment fragment = this.fragment;
        LandaToPanel landaToPanel = fragment.landaToPanel;
        // Nothing happens unless the panel exists and its view is visible.
        if (landaToPanel != null && landaToPanel.panelView.getVisibility() == View.VISIBLE) {
            MusicContent musicContent = fragment.musicSession.music;
            if (musicContent != null) {
                int start = musicContent.startTime;
                int mainTime = (int) (start + offset);
                int end = musicContent.endTime;
                // An end time of zero or less counts as unset, so the full track duration serves
                // as the end.
                if (end <= 0) {
                    end = musicContent.duration;
                }

                // Past the end, the position wraps within the start-to-end span. For example,
                // start 1000, end 5000 and offset 6000 give 7000, and (7000 - 1000) % 4000 = 2000.
                if (mainTime > end) {
                    int duration = end - start;
                    int pos = (mainTime - start) % duration;
                }

                fragment.landaToPanel.seekController.getClass();
            }
        }
    }
}
