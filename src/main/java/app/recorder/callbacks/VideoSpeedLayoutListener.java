/*
 * Once the speed bar has been laid out, removes itself and draws the fragment's saved speed ranges
 * on the bar; a null list draws nothing.
 */
package app.recorder.callbacks;

import android.view.ViewTreeObserver;

import app.project.TimeScaleRange;
import com.mm.recorduisdk.recorder.view.VideoSpeedAdjustFragment;

import java.util.List;

public final class VideoSpeedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoSpeedAdjustFragment fragment;
    
    public VideoSpeedLayoutListener(VideoSpeedAdjustFragment f) { this.fragment = f; }
    
    @Override
    public void onGlobalLayout() {
        fragment.speedBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        
        List<TimeScaleRange> ranges = fragment.speedRanges;
        if (ranges == null) return;
        
        for (TimeScaleRange range : ranges) {
            // Only ranges starting at 0 or later and ending within the video duration are drawn,
            // and a scale of exactly 1.0 is skipped. In a 5000 ms video, a range from 1000 to 3000
            // at 2.0 is added, but one ending at 6000 is not.
            if (range != null && range.start >= 0 && range.end <= fragment.videoDuration) {
                float scale = range.scale;
                if (scale != 1.0f) {
                    fragment.speedBar.addSpeedSegment(range.start, range.end, range.scale, false, false, fragment.getSegmentStyle(range.scale), 300000L);
                }
            }
        }
    }
}
