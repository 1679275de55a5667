/*
 * Focus view listener that holds the record fragment and declares no methods of its own.
 */
package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.view.VideoRecordFragment;
import com.mm.recorduisdk.widget.FocusView;

public final class VideoRecordFocusListener implements FocusView.FocusListener {

    public final VideoRecordFragment fragment;

    public VideoRecordFocusListener(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }
}
