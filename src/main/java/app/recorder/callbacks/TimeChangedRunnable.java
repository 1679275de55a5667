package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

/**
 * The edit preview reached a new time (us): the fragment keeps it (ms), to go on from there when
 * it comes back.
 */
public final class TimeChangedRunnable implements Runnable {
    public final VideoEditFragment fragment;
    public final long timeUs;

    public TimeChangedRunnable(VideoEditFragment fragment, long timeUs) {
        this.fragment = fragment;
        this.timeUs = timeUs;
    }

    @Override
    public void run() {
        fragment.playTimeMs = timeUs / 1000L;
    }
}
