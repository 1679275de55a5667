package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

/**
 * The edit preview paused: the fragment shows its play mark again.
 */
public final class PauseRunnable implements Runnable {
    public final VideoEditFragment fragment;

    public PauseRunnable(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setPlaying(false);
    }
}
