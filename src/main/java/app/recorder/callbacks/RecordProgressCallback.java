/*
 * Updates the record screen as recording progresses and stops recording at the length limit. On
 * each tick, unless a countdown is running, it shows the elapsed time as minutes and seconds. When
 * the reported duration equals the fragment's maximum, it hides the time label, stops the record
 * controller, restores the controls and may finish the recording.
 */
package app.recorder.callbacks;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;
import com.mm.recorduisdk.widget.MomentRecordProgressView;

public final class RecordProgressCallback implements MomentRecordProgressView.ProgressListener {
    public final VideoRecordFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment: VideoRecordFragment
     */
    public RecordProgressCallback(final VideoRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgress(long duration) {
        final VideoRecordFragment fragment = this.fragment;

        if (!fragment.isCountingDown) {
            // Integer division drops the milliseconds. Example: 75400 ms gives 75 s, which is 1
            // minute and 15 seconds and shows as "1:15"; minutes get no padding.
            int sec = (int) (duration / 1000);
            int min = sec / 60;
            sec = sec % 60;

            String minStr = "" + min;
            String secStr = sec >= 10 ? "" + sec : android.support.v4.media.session.a_2.e("0", sec);
            fragment.timeText.setText(minStr + ":" + secStr);
            if (fragment.timeText.getVisibility() != View.VISIBLE) {
                View timeText = fragment.timeText;
                timeText.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(timeText, View.VISIBLE);
            }
            fragment.timeText.setBackgroundDrawable(fragment.timeBackground);
        }

        // This is an exact equality with getMaxDuration, so a duration that jumps past the maximum
        // does not trigger the stop here.
        if (duration == fragment.getMaxDuration()) {
            View timeText = fragment.timeText;
            timeText.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(timeText, View.INVISIBLE);

            if (fragment.presenter != null) {
                fragment.presenter.recordController.stop();

                fragment.setRecording(false);
                fragment.setControlsVisible(true);
                // Recording finishes on its own only when exactly one segment exists and the
                // presenter allows more segments for maxSegments.
                if (fragment.segmentAdapter.getCount() == 1 && fragment.presenter.canRecordMore(fragment.maxSegments)) {
                    fragment.onRecordFinished();
                }
            }
        }
    }
}
