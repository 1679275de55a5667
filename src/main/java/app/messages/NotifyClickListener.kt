/*
 * Handles a tap on a notification row. Both branches first pass the view to VdsAgent.lambdaOnClick
 * and then act only if the view's context is the expected activity, so a null view or another host
 * gets no navigation. The detail branch sends the loaded post to ShowFeedDetailAction and any
 * failure to IgnoreApiException.
 */
package app.messages

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.Notify
import com.normelix.gartalor.local.messages.MsgFollowListActivity
import com.normelix.gartalor.session.ui.AnswerAndCommentActivity
import app.feed.callback2.FeedDetailViewModel
import notify.ui.IgnoreApiException
import notify.ui.ShowFeedDetailAction

class NotifyClickListener(val data: Notify, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 0 opens the user's profile on the follow list, anything else opens the post detail
        when (action) {
            0 -> {
                VdsAgent.lambdaOnClick(view)
                if (view?.context is MsgFollowListActivity) {
                    (view.context as MsgFollowListActivity).openProfile(data.userInfo?.userId)
                }
            }
            else -> {
                VdsAgent.lambdaOnClick(view)
                if (view?.context is AnswerAndCommentActivity) {
                    (view.context as? AnswerAndCommentActivity)?.also {
                        // The view model is scoped to the activity, so repeated taps reuse one
                        // FeedDetailViewModel. A null postId is sent as an empty string.
                        ViewModelProvider(it).get(FeedDetailViewModel::class.java)
                            .getFeedDetail(data.postId ?: "", "", ShowFeedDetailAction(it, data),
                                IgnoreApiException)
                    }
                }
            }
        }
    }
}
