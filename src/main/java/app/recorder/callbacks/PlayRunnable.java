package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

/**
 * The edit preview started playing: the fragment hides its play mark.
 */
public final class PlayRunnable implements Runnable {
    public final VideoEditFragment fragment;

    public PlayRunnable(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setPlaying(true);
    }
}
