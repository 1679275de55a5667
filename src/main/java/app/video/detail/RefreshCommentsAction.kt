/*
 * When invoked, it only asks the activity's commentController to open the comment input.
 */
package app.video.detail

import com.normelix.gartalor.ui.video.VideoDetailActivity

class RefreshCommentsAction(private val activity: VideoDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.commentController.openCommentInput()
    }
}
