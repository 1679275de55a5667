/*
 * Runnable that closes the video edit fragment's dialog, so the close can be posted to run later.
 */
package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public final class VideoEditCloseRunnable implements Runnable {

    public final VideoEditFragment fragment;

    public VideoEditCloseRunnable(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.closeDialog();
    }
}
