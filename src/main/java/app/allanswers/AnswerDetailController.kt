/*
 * Holds the state and views of the answer-detail screen, which the callback classes in this
 * package read and update: the view model, the target post id and the like, collect and hug action
 * views. The lateinit fields must be assigned before any action runs, because reading them earlier
 * throws. Its two methods dismiss the comment popup and request a like change.
 */
package app.allanswers

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.feed.callback2.FeedDetailViewModel
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.ui.video.VideoActionItemView
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView
import prefs.ActivityRef

class AnswerDetailController(val activity: AllAnswersActivity) {

    lateinit var viewModel: FeedDetailViewModel

    var contentData: FeedDetailContentData? = null
    var bottomBar: ActivityRef? = null
    lateinit var likeActionView: VideoActionItemView
    lateinit var collectActionView: VideoActionItemView
    lateinit var hugActionView: VideoActionItemView
    var commentPopView: SendCommentPopView? = null

    var timestamp: Long = 0L
    var targetId: String = ""

    fun hideCommentInput() {
        commentPopView?.apply {
            visibility = View.GONE
            VdsAgent.onSetViewVisibility(this, View.GONE)
        }
        commentPopView?.input?.let {
            (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }
        // Shows the publish button again once the popup and the keyboard are hidden.
        activity.btnPublish
            .apply {
                visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(this, View.VISIBLE)
            }
    }

    fun toggleLike(likeType: String, undo: Boolean, click: Boolean, vibrate: Boolean) {
        // Nothing to do when the like state already matches the requested one
        if (likeActionView.getActionSelect() == click) {
            return
        }
        // undo is negated before it is sent, and vibrate and click become the result handler's
        // animate and liked flags.
        viewModel.likePost(targetId, likeType, NoOpLikeFailure, LikeResultHandler(this, vibrate, click), !undo)
    }
}
