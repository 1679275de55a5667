/*
 * Makes the comment panel visible, clears both text fields and animates the pop view in once.
 */
package app.video.detail

import android.view.View
import com.normelix.gartalor.ui.video.VideoDetailActivity
import feed.LoadCommentsEvent
import org.greenrobot.eventbus.EventBus

class ShowCommentPanelAction(private val activity: VideoDetailActivity) : Function0<Unit> {
    override fun invoke() {
        activity.isCommentPanelHidden = false
        activity.commentContainerLayout.visibility = View.VISIBLE
        activity.commentController.sendCommentPopView?.clearEditText()
        val popView = activity.videoCommentListPopView
        popView.setCommentLineText(null)
        // A pop view that is already showing is not animated again.
        if (!popView.showing) {
            popView.showing = true
            popView.startAnimation(popView.showAnimation)
            // LoadCommentsEvent is posted only for comment data that is non-null and empty.
            popView.commentListView.commentData?.let {
                if (it.isEmpty()) {
                    EventBus.getDefault().post(LoadCommentsEvent())
                }
            }
        }
    }
}
