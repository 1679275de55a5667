/*
 * Drives the comment box of the video detail page: opening it behind login and certification
 * checks, restoring and saving drafts, and submitting top-level comments or replies with mentioned
 * users as JSON. A successful post is inserted into both parentComments and the list adapter, then
 * the input is reset and count and refresh events go out over EventBus. replyTarget is shared
 * state that decides both the request sent and how the result is inserted. viewModel and
 * commentListView are lateinit and must be assigned before submitComment or a post result arrives.
 */
package app.video.comment

import android.content.Intent
import android.view.View
import analytics.Analytics
import app.color.FlagHolder
import app.login.UserSession
import app.mention2.CommentDraftStore
import app.mention2.MentionCache
import app.net.RouterNavigator
import observers.ConsumerObserver
import app.router.ServiceLocator
import app.toast.ToastShower
import app.video.detail.CommentCoroutine
import app.video.detail.CommentListErrorLogger
import app.video.detail.CommentPublishHandler
import app.video.detail.ListErrorLogger
import app.video.detail.MakeTopCommentCoroutine
import app.video.detail.OptionalResultHandler
import app.video.detail.VideoDetailViewModel
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedCommentList
import com.normelix.gartalor.local.login.LoginDispatchActivity
import com.normelix.gartalor.ui.dialog.FeedReportDialog
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.normelix.gartalor.local.feed.detail.view.FeedCommentListView
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView
import com.normelix.gartalor.ui.video.commnet.VideoCommentListPopView
import feed.CommentCountEvent
import feed.CommentListRefreshEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import prefs.ActivityRef

/**
 * 评论输入控制器
 * 负责：
 * - 评论输入框交互
 * - 评论发布
 * - 评论列表管理
 */
class CommentInputController(
    val activity: VideoDetailActivity
) {
    // 回调
    var onDismiss: (() -> Unit)? = null

    // 数据
    var isCommentLoading = false
    /**
     * When true, new top-level comments go to index 1 instead of 0, so the first entry keeps its
     * place.
     */
    var isTopInsert = false
    /**
     * Mirrors the adapter items; findCommentEntry returns indices from here that are passed to
     * replaceComment, so both lists must be changed at the same positions.
     */
    val parentComments = ArrayList<FeedCommentList>()

    // UI组件
    lateinit var commentListView: FeedCommentListView
    var sendCommentPopView: SendCommentPopView? = null

    // ViewModel
    lateinit var viewModel: VideoDetailViewModel

    var isEnabled = true
    var keyboardHelper: ActivityRef? = null
    var lastActionTime: Long = 0
    var pendingRequest: ConsumerObserver<*>? = null
    var pendingTask: ConsumerObserver<*>? = null
    /**
     * Non-null means the next submit is a reply to this comment; cleared when the box is opened
     * here and after a successful post.
     */
    var replyTarget: FeedCommentDetail? = null

    // 其他
    var reportDialog: FeedReportDialog? = null
    lateinit var videoCommentListPopView: VideoCommentListPopView

    /**
     * 打开评论输入框
     */
    fun openCommentInput() {
        // Logged-out users are sent to the login screen and the input is never shown.
        if (!UserSession.isLoggedIn()) {
            activity.startActivity(Intent(activity, LoginDispatchActivity::class.java))
            return
        }

        // Uncertified users are routed through RouterNavigator instead of getting the input.
        if (!UserSession.isCertified()) {
            ServiceLocator.get(RouterNavigator::class.java).openUrl("2")
            return
        }

        // Clearing the reply target here makes this entry point always start a top-level comment.
        replyTarget = null
        FlagHolder.checkFlagAlt()
        sendCommentPopView?.resetHint()
        sendCommentPopView?.visibility = View.VISIBLE

        // The draft key for a top-level comment is the feed id; resetInput later saves under the
        // same activity.replyCommentId.
        activity.replyCommentId = activity.feedId
        CommentDraftStore.restoreDraft(activity.feedId, sendCommentPopView)

        // 显示键盘
        val input = sendCommentPopView?.input
        // The view must take focus before showSoftInput, otherwise the keyboard request has no
        // target.
        input?.let {
            it.requestFocus()
            val imm = it.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)
                as android.view.inputmethod.InputMethodManager
            imm.showSoftInput(it, 0)
        }
    }

    /**
     * 重置输入
     */
    fun resetInput() {
        sendCommentPopView?.clearAtResults()
        sendCommentPopView?.visibility = View.GONE
        onDismiss?.invoke()

        // The text is read before clearEditText below, so the draft saved is the typed content and
        // not an empty field.
        val content = sendCommentPopView?.editContent?.trim()?.toString()
        FlagHolder.checkFlagAlt()
        CommentDraftStore.saveDraft(activity.replyCommentId, sendCommentPopView, content)

        sendCommentPopView?.clearEditText()
        MentionCache.pendingNicks.clear()
    }

    /**
     * 提交评论
     */
    fun submitComment(content: String) {
        // Turns the mention map into a JSON array, e.g. {"u1": "Ann"} becomes
        // [{"userId":"u1","nick":"Ann"}]; with no map the ats value is an empty string.
        val atStr = if (getMentionedUsers() != null) {
            val jsonArray = JSONArray()
            for ((key, value) in getMentionedUsers()!!) {
                val obj = JSONObject()
                obj.put("userId", key)
                obj.put("nick", value)
                jsonArray.put(obj)
            }
            jsonArray.toString()
        } else {
            ""
        }
        FlagHolder.checkFlagAlt()

        // Blank or whitespace-only input clears the field, shows a toast and sends no request.
        if (content.isBlank()) {
            sendCommentPopView?.clearEditText()
            ToastShower.showSafely("请输入正确评论内容")
            return
        }

        val postContent = "$content "
        // Falls back to an empty id when the feed detail is not loaded yet.
        val postId = activity.feedDetail?.source?.contentData?.id ?: ""

        // A reply is sent even if postId is empty, whereas a top-level comment is sent only when
        // postId is non-blank; otherwise nothing happens.
        if (replyTarget != null) {
            replyTarget?.let {
                val replyId = it.commentId ?: ""
                viewModel.launchApiWithCallbacks(
                    block = CommentCoroutine(viewModel, mapOf(
                        Pair("postId", postId),
                        Pair("replyCommentId", replyId),
                        Pair("content", postContent),
                        Pair("source", "videoDetail"),
                        Pair("ats", atStr)
                    ), null),
                    onSuccess = CommentPublishHandler(
                        onEmpty = { },
                        onSuccess = { onCommentPosted(it) }
                    ),
                    onFailure = CommentListErrorLogger { }
                )
            }
        } else if (!postId.isBlank()) {
            viewModel.launchApiWithCallbacks(
                block = CommentCoroutine(viewModel, mapOf(
                    Pair("postId", postId),
                    Pair("content", postContent),
                    Pair("source", "videoDetail"),
                    Pair("ats", atStr)
                ), null),
                onSuccess = CommentPublishHandler(
                    onEmpty = { },
                    onSuccess = { onCommentPosted(it) }
                ),
                onFailure = CommentListErrorLogger { }
            )
        }
    }

    /**
     * Branches on replyTarget as it is when the result arrives, not when the request was made.
     */
    private fun onCommentPosted(result: FeedCommentDetail) {
        if (replyTarget == null) {
            // 添加到评论列表顶部
            val comment = FeedCommentList()
            comment.parentComment = result
            if (isTopInsert) {
                // Same index as the adapter insert below, keeping the two lists aligned.
                parentComments.add(1, comment)
            } else {
                parentComments.add(0, comment)
            }
            val position = if (isTopInsert) 1 else 0
            commentListView.commentListAdapter.items.add(position, comment)
            commentListView.commentListAdapter.notifyItemInserted(position)
            // Scrolls to the top even when the comment was inserted at index 1.
            commentListView.recyclerView.scrollToPosition(0)
            commentListView.emptyView.hide()
        } else {
            // 回复评论
            val commentEntry = findCommentEntry(result.parentCommentId)
            commentEntry?.let { (comment, index) ->
                if (comment.childrenComment == null) {
                    comment.childrenComment = ArrayList()
                }
                // Newest reply goes first and the reply count rises by one before the row is
                // redrawn.
                comment.childrenComment?.add(0, result)
                comment.childrenCommentCount += 1
                commentListView.replaceComment(index, comment)
            }
        }

        // 统计@用户
        getMentionedUsers()?.forEach { (userId, _) ->
            Analytics.trackAtComment(
                activity.getString(R.string.at_comment_from),
                userId.toString(),
                result.postId,
                result.commentId
            )
        }

        // 清理输入
        sendCommentPopView?.clearEditText()
        FlagHolder.checkFlagAlt()
        // Hides the box, runs onDismiss and stores the draft for the current replyCommentId.
        resetInput()

        // 隐藏键盘
        val input = sendCommentPopView?.input
        input?.let {
            val imm = it.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)
                as android.view.inputmethod.InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }

        // 更新评论数
        EventBus.getDefault().post(CommentCountEvent(1))
        EventBus.getDefault().post(CommentListRefreshEvent())
        // Cleared last so the branch above and the analytics used the reply state of this post.
        replyTarget = null
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        if (enabled) {
            commentListView.recyclerView.loadMoreEnabled = true
        } else {
            commentListView.recyclerView.loadMoreEnabled = false
        }
        // Any in-progress load-more flag is reset, whichever way the switch goes.
        commentListView.recyclerView.isLoadingMore = false
    }

    fun getMentionedUsers(): java.util.HashMap<String, String>? {
        return sendCommentPopView?.input?.getSelectedUserInfo()
    }

    /**
     * Linear scan returning the first match and its index; a null id matches an entry whose parent
     * comment or comment id is null.
     */
    fun findCommentEntry(commentId: String?): Pair<FeedCommentList, Int>? {
        for (i in parentComments.indices) {
            val comment = parentComments[i]
            if (commentId == comment.parentComment?.commentId) {
                return Pair(comment, i)
            }
        }
        return null
    }

    companion object {
        /**
         * Sends action "1" when isLiked is true and "0" otherwise, with toast enabled; only a
         * result with a value is passed to PinResultAction with the same flag.
         */
        fun toggleCommentLike(
            controller: CommentInputController,
            isLiked: Boolean,
            postId: String,
            commentId: String
        ) {
            controller.viewModel.launchApiWithCallbacks(
                block = MakeTopCommentCoroutine(controller.viewModel, mapOf(
                    Pair("commentId", commentId),
                    Pair("postId", postId),
                    Pair("action", if (isLiked) "1" else "0")
                ), null),
                onSuccess = OptionalResultHandler(
                    onNullOrEnd = { },
                    onHasValue = PinResultAction(controller, isLiked)
                ),
                onFailure = ListErrorLogger { },
                toast = true
            )
        }
    }
}
