/*
 * Callback that wraps a received comment detail in CommentDetailHolder and posts it on the default
 * EventBus; a null detail posts nothing.
 */
package app.videocomment

import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.ui.video.commnet.CommentListItemView
import feed.CommentDetailHolder
import org.greenrobot.eventbus.EventBus

class CommentDetailPoster(private val view: CommentListItemView) : Function1<FeedCommentDetail?, Unit> {
    override fun invoke(p1: FeedCommentDetail?) {
        if (p1 != null) EventBus.getDefault().post(CommentDetailHolder(p1))
    }

}
