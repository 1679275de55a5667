/*
 * Runnable that, like VideoEditCloseRunnable, closes the video edit fragment's dialog when it
 * runs.
 */
package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public final class VideoEditCloseRunnableAlt implements Runnable {

    public final VideoEditFragment fragment;

    public VideoEditCloseRunnableAlt(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.closeDialog();
    }
}
