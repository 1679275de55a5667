/*
 * Runnable posted to the frame bar that applies the fragment's currentTime to its progress, so the
 * view is updated on its own thread with the value current at run time.
 */
package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.view.VideoCutFragment;

public final class VideoCutProgressTask implements Runnable {
    public final VideoCutFragment fragment;

    public VideoCutProgressTask(VideoCutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.frameBar.updateProgress(fragment.currentTime);
    }
}
