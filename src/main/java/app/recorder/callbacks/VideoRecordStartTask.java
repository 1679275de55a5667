/*
 * Runnable that calls the record fragment's updateMode with true when modeIndex is 1 and with
 * false for any other value, reading modeIndex when it runs.
 */
package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

public final class VideoRecordStartTask implements Runnable {
    public final VideoRecordFragment fragment;

    public VideoRecordStartTask(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateMode(fragment.modeIndex == 1);
    }
}
