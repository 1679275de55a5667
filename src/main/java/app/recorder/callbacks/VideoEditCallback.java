/*
 * Bitmap saver result callback bound to the video edit fragment. It only holds that fragment and
 * declares no methods.
 */
package app.recorder.callbacks;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import media.BitmapFileSaver;

public final class VideoEditCallback implements BitmapFileSaver.ResultCallback {

    public final VideoEditFragment fragment;

    public VideoEditCallback(VideoEditFragment fragment) {
        this.fragment = fragment;
    }
}
