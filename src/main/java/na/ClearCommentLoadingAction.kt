/*
 * Disables load-more on the activity's comment controller when created with clearLoading true;
 * otherwise invoking it does nothing.
 */
package na

import com.normelix.gartalor.local.feed.detail.FeedDetailActivity

class ClearCommentLoadingAction(
    private val activity: FeedDetailActivity,
    private val clearLoading: Boolean
) : () -> Unit {
    override fun invoke() {
        if (clearLoading) {
            activity.commentController.setLoadMoreEnabled(false)
        }
    }
}
