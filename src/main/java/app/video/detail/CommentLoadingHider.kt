package app.video.detail

import com.normelix.gartalor.ui.video.VideoDetailActivity

/**
 * Callback for the end of a comment loading request - ends the loading state
 * when loading was requested.
 */
internal class CommentLoadingHider(
    private val activity: VideoDetailActivity,
    private val loading: Boolean
) : () -> Unit {
    override fun invoke() {
        // Loading is cleared only when the loading flag is set; otherwise this does nothing.
        if (loading) {
            activity.commentController.setLoadMoreEnabled(false)
        }
    }
}
