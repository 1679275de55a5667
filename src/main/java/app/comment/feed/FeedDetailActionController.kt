/*
 * Holds the feed id, view model and bottom action views that the hug, like and collect callbacks
 * read and update. The activity must set the lateinit views and viewModel before any callback or
 * sendLikeAction runs, or Kotlin throws on access.
 */
package app.comment.feed

import android.view.View
import app.feed.callback2.FeedDetailViewModel
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedPollListItem
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.feed.detail.view.FeedDetailBottomActionItemView
import com.talvetra.momo.android.view.RoundCornerFrameLayout

class FeedDetailActionController(
    val activity: FeedDetailActivity
) {
    var feedId: String = ""
    var contentData: FeedDetailContentData? = null
    var pendingAction: (() -> Unit)? = null

    lateinit var likeActionView: FeedDetailBottomActionItemView
    lateinit var hugActionView: FeedDetailBottomActionItemView
    lateinit var extraActionView: FeedDetailBottomActionItemView
    lateinit var collectActionView: FeedDetailBottomActionItemView
    lateinit var viewModel: FeedDetailViewModel
    lateinit var owerTag: RoundCornerFrameLayout

    fun sendLikeAction(likeType: String, from: Boolean, to: Boolean, animate: Boolean) {
        // Skips the request when the like view already shows the target state, so a repeated tap
        // sends nothing.
        if (likeActionView.getActionSelect() == to) {
            return
        }
        viewModel.likePost(
            feedId,
            likeType,
            NoOpTask,
            LikeResultLambda(this, animate, to),
            !from
        )
    }

    fun bindOwnerTag(bean: FeedPollListItem?) {
        if (bean != null) {
            owerTag.setBackgroundColor(androidx.media.b.Z(-7829368, bean.highlightColor))
        }
        // A null bean hides the tag and skips the color step; VdsAgent is told about the same
        // visibility value.
        val visibility = if (bean == null) View.GONE else View.VISIBLE
        owerTag.setVisibility(visibility)
        VdsAgent.onSetViewVisibility(owerTag, visibility)
    }
}
