/*
 * Bridges slide gestures on the image layout to the video detail activity, tracking whether a
 * slide is under way and closing the activity once it is slid out.
 */
package app.video.detail;

import com.normelix.gartalor.ui.video.VideoDetailActivity;
import com.yo.wrapper_imagebrowser.SlideImageLayout;

public final class ImageBrowserCallback implements SlideImageLayout.OnSlideListener {
    public final VideoDetailActivity activity;

    public ImageBrowserCallback(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    @Override
    public final boolean onSlideStart() {
        // Reset at each new gesture so the flag reflects only the current slide.
        this.activity.isSliding = false;
        return this.activity.getSlideEnabled();
    }

    @Override
    public final void onSlide(float f) {
        this.activity.slideHandler.handleSlide();
        // Counts as sliding once the progress reaches 5%.
        if (f >= 0.05F && !this.activity.isSliding) {
            this.activity.isSliding = true;
        }
    }

    @Override
    public final void onSlideOut() {
        this.activity.finish();
    }
}
