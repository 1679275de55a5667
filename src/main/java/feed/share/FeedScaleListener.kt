package feed.share

import android.view.ScaleGestureDetector

/**
 * Pinch listener of the feed detail screens: gestureDetectorDoing is set while a pinch runs, so
 * the head views ignore the taps that come with it.
 */
class FeedScaleListener(private val activity: FeedShareActivity<*>) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        activity.gestureDetectorDoing = true
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        activity.gestureDetectorDoing = false
    }
}
