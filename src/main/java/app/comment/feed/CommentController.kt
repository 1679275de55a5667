/*
 * Runs the comment area of the feed detail screen: initCommentViews wires the send pop view, the
 * keyboard observer and the long-press report dialog, and must run before any other method because
 * it assigns the lateinit viewModel and commentListView. Top-level entries are kept in
 * commentLists, and their indices are passed to commentListView as positions, so additions are
 * mirrored into the adapter at the same index. Dialog actions branch to clipboard copy, the report
 * screen, deletion through DeleteCommentCallback, or pin and unpin through setCommentTop. Hiding
 * the input saves a draft keyed by activity.commentId, and showCommentInput restores it. Count
 * changes go out as EventBus events.
 */
package app.comment.feed

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.anim3.ClipboardHelper
import app.comment.CommentAction
import app.dimen.UiUtils
import app.feed.callback2.ActionErrorToastLogger
import app.feed.callback2.DeleteCommentCoroutine
import app.feed.callback2.DeleteCommentHandler
import app.feed.callback2.DeleteErrorLogger
import app.feed.callback2.FeedDetailViewModel
import app.feed.callback2.NullableResultHandler
import app.feed.callback2.TopCommentCoroutine
import app.login.UserSession
import app.net.RouterNavigator
import app.net.util.launchApi
import app.router.ServiceLocator
import app.toast.ToastShower
import app.videocomment.AtDataViewModel
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.normelix.gartalor.R
import app.color.FlagHolder
import com.normelix.gartalor.dialog.CommonAlertDlg
import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedCommentList
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.feed.detail.report.ReportActivity
import com.normelix.gartalor.local.feed.detail.view.FeedCommentListView
import com.normelix.gartalor.local.login.LoginDispatchActivity
import app.mention2.CommentDraftStore
import app.mention2.MentionCache
import com.normelix.gartalor.ui.dialog.FeedReportDialog
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView
import com.normelix.gartalor.view.AtEmojiEditTextView
import feed.CommentCountEvent
import feed.PostId
import observers.ConsumerObserver
import org.greenrobot.eventbus.EventBus
import prefs.ActivityRef

/**
 * 评论区域管理控制器
 *
 * 管理评论列表、发送评论、评论举报、评论置顶等功能
 */
class CommentController(val activity: FeedDetailActivity) {

    /**
     * Assigned from the activity in initCommentViews; the delete and pin requests read it, so
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: FeedDetailViewModel
    /**
     * Looked up in initCommentViews; onCommentAdded and DeleteCommentCallback change its adapter
     * and list directly.
     */
    lateinit var commentListView: FeedCommentListView

    /**
     * Decides whether new top-level comments go to index 1 instead of 0, and whether pinning asks
     * to replace the existing top comment; DeleteCommentCallback clears it when a comment with
     * nonzero top is deleted.
     */
    var hasTopComment = false

    /**
     * One entry per top-level comment with its loaded replies; findCommentEntry scans it and
     * returns indices that are used as list-view positions.
     */
    val commentLists = ArrayList<FeedCommentList>()

    var sendCommentView: SendCommentPopView? = null
    var bottomLayout: FrameLayout? = null

    /** 正在回复的评论，为 null 表示发表新评论 */
    var replyComment: FeedCommentDetail? = null

    var keyboardObserver: ActivityRef? = null

    var reportDialog: FeedReportDialog? = null

    private var isRefreshing = false
    var isLoadingMore = false
    var isCommentEnabled = true

    /** The comment input is open while its pop view is shown. */
    val isInputShowing: Boolean
        get() = sendCommentView?.visibility == View.VISIBLE

    var pendingRequest: ConsumerObserver<*>? = null
    var pendingRequestAlt: ConsumerObserver<*>? = null

    /**
     * 初始化评论相关的 View（发送框、@ 弹窗、举报弹窗等）
     */
    fun initCommentViews(
        view: View?,
        bottomLayout: FrameLayout,
        bottomMargin: Int
    ) {
        // Taken first so that the delete and pin branches of the dialog callback below have a view
        // model.
        viewModel = activity.viewModel

        // 发送评论弹窗
        sendCommentView = activity.findViewById(R.id.bottom_send_comment_popview)
        // Scoped to the activity, so any other lookup of AtDataViewModel from the same activity
        // gets the same instance.
        val atSearchVm = ViewModelProvider(activity)[AtDataViewModel::class.java]
        sendCommentView?.viewModel = atSearchVm

        sendCommentView?.input?.setAtSearchUserView(sendCommentView)
        sendCommentView?.input?.setupAtHandler()

        // Picking a user from the @ results clears the result list and inserts that user's nick
        // and id; a null profile inserts two empty strings.
        sendCommentView?.setItemClickListener { profile ->
            sendCommentView?.clearAtResults()
            sendCommentView?.input?.putSelectedUser(
                profile?.nick.orEmpty(),
                profile?.userId.orEmpty()
            )
        }

        sendCommentView?.afterTextChangedListener = { text ->
            sendCommentView?.updateSendButton(text)
        }

        // Reacts only when the keyboard is hidden; showing the keyboard does nothing here.
        keyboardObserver = ActivityRef(
            activity,
            activity.windowManager,
            activity.window.decorView,
            object : ActivityRef.Listener { override fun onKeyboardHeightChanged(height: Int, visible: Boolean) {
            if (!visible) {
                FlagHolder.checkFlagAlt()
                // While VideoDetailActivity is running the input stays as it is; otherwise the
                // input closes, the bottom bar comes back, and the text is saved as a draft before
                // the editor is cleared, the same steps as saveDraftAndHide.
                if (!VideoDetailActivity.isRunning) {
                    sendCommentView?.clearAtResults()
                    sendCommentView?.visibility = View.GONE
                    this@CommentController.bottomLayout?.visibility = View.VISIBLE

                    // Null when the pop view is missing; otherwise the text with surrounding
                    // whitespace removed.
                    val textContent = sendCommentView?.editContent?.trim()
                    FlagHolder.checkFlagAlt()
                    CommentDraftStore.saveDraft(
                        activity.commentId,
                        sendCommentView,
                        textContent
                    )
                    sendCommentView?.clearEditText()
                    MentionCache.pendingNicks.clear()
                }
            }
        } })

        commentListView = activity.findViewById(R.id.view_comment_list)

        // An optional header goes at index 0 of the list header, full width (-1) and wrap-content
        // height (-2), with a 12dp top margin and bottomMargin used for the start, end and bottom
        // margins.
        if (view != null) {
            val layoutParams = ViewGroup.MarginLayoutParams(-1, -2)
            layoutParams.topMargin = UiUtils.dpToPx(12)
            layoutParams.marginStart = bottomMargin
            layoutParams.marginEnd = bottomMargin
            layoutParams.bottomMargin = bottomMargin
            commentListView.headView.addView(view, 0, layoutParams)
        }

        sendCommentView?.onSendBtnClickListener = SwitchClickListener(17, this)

        // Stored after the observer is built; the observer reads this field only when the keyboard
        // hides, so it sees the value set here.
        this.bottomLayout = bottomLayout

        reportDialog = FeedReportDialog(activity)
        // Branches on which; when the event or its comment is null nothing runs, and the dialog is
        // dismissed in every case.
        reportDialog?.onReportSubmit = { dialog, which, event ->
            val detail = event?.comment
            if (event != null && detail != null) {
                val commentId = detail.commentId
                val postId = detail.postId
                // Value 1, and any code other than delete, pin or unpin, does nothing.
                if (which == 1) {
                    // 类型 1 不做处理
                } else if (which == 3) {
                    ReportActivity.ReportLauncher.start(
                        activity,
                        commentId,
                        "",
                        "comment"
                    )
                } else if (which == 2) {
                    var content = detail.content
                    // A non-blank text longer than 499 characters is cut to its first 499 before
                    // copying; for example, 600 characters gives 499.
                    if (!content.isBlank() && content.length > 499) {
                        content = content.substring(0, 499)
                    }
                    ClipboardHelper.copyToClipboard(content)
                    ToastShower.showSafely("已复制到剪切板")
                } else if (which == CommentAction.DELETE.code) {
                    // 删除评论
                    val vm = viewModel
                    // On success DeleteCommentCallback updates the list; NoOpCallback is the
                    // failure callback for both the success handler and the error logger.
                    val callback = DeleteCommentCallback(this@CommentController, event, detail)
                    val onFail = NoOpCallback
                    val params = mapOf("commentId" to commentId)
                    vm.launchApiWithCallbacks(
                        block = DeleteCommentCoroutine(vm, params, null),
                        onSuccess = DeleteCommentHandler(onFail, callback),
                        onFailure = DeleteErrorLogger(onFail)
                    )
                } else if (which != CommentAction.UN_MAKE_TOP.code && which != CommentAction.MAKE_TOP.code) {
                    // 其他情况不处理
                } else {
                    // Unpinning always asks for confirmation and then runs ResendCommentAction.
                    // Pinning asks only when a top comment already exists, because the new one
                    // replaces it; otherwise it pins at once.
                    if (which != CommentAction.MAKE_TOP.code) {
                        val dialog2 = CommonAlertDlg(activity, false)
                        dialog2.create()
                        val titleView = dialog2.titleView
                        if (titleView != null) {
                            titleView.text = "提示"
                        }
                        dialog2.setDesc("确认取消置顶评论吗？")
                        dialog2.setOnOkClick(ResendCommentAction(this@CommentController, postId, commentId))
                        dialog2.show()
                    } else if (hasTopComment) {
                        val dialog2 = CommonAlertDlg(activity, false)
                        dialog2.create()
                        val titleView = dialog2.titleView
                        if (titleView != null) {
                            titleView.text = "确认置顶该评论吗？"
                        }
                        dialog2.setDesc("当前已有置顶评论，继续置顶会替换当前评论哦~")
                        dialog2.setOnOkClick { setCommentTop(true, postId, commentId) }
                        dialog2.show()
                    } else {
                        setCommentTop(true, postId, commentId)
                    }
                }
            }
            dialog.dismiss()
        }
    }

    /**
     * 设置/取消置顶评论
     *
     * @param isTop 是否置顶
     * @param postId 帖子 ID
     * @param commentId 评论 ID
     */
    fun setCommentTop(isTop: Boolean, postId: String, commentId: String) {
        // PinResultLambda receives isTop and handles the result; the request sends action "1" to
        // pin and "0" to unpin.
        val vm = viewModel
        val callback = PinResultLambda(this, isTop)
        val onFail = NoOpLambda
        val params = mapOf(
            "commentId" to commentId,
            "postId" to postId,
            "action" to if (isTop) "1" else "0"
        )
        // Passes toast = true, unlike the delete request.
        vm.launchApiWithCallbacks(
            block = TopCommentCoroutine(vm, params, null),
            onSuccess = NullableResultHandler(onFail, callback),
            onFailure = ActionErrorToastLogger(onFail),
            toast = true
        )
    }

    /**
     * 发表新评论后的处理
     *
     * @param comment 新评论对象
     */
    fun onCommentAdded(comment: FeedCommentDetail) {
        // A null replyComment means a new top-level comment; otherwise the comment is a reply and
        // is added under its parent.
        if (replyComment == null) {
            // 直接评论
            val flat = FeedCommentList()
            flat.parentComment = comment
            if (hasTopComment) {
                // With a top comment, [top, a, b] becomes [top, new, a, b]; the adapter gets the
                // same position, so both lists stay aligned.
                commentLists.add(1, flat)
            } else {
                commentLists.add(0, flat)
            }
            val pos = if (hasTopComment) 1 else 0
            val adapter = commentListView.commentListAdapter
            adapter.items.add(pos, flat)
            adapter.notifyItemInserted(pos)
            // Scrolls to the top and hides the empty view, since the list now has at least one
            // comment.
            commentListView.recyclerView.scrollToPosition(0)
            commentListView.emptyView.hide()
        } else {
            // 回复评论
            val parentId = comment.parentCommentId
            // When the parent is not in commentLists the reply is not shown locally, but the count
            // update and events below still run.
            val parentIndex = findCommentEntry(parentId)
            var parentComment = parentIndex
            if (parentIndex != null) {
                val parent = parentComment!!.first
                val pos = parentComment.second
                if (parent.childrenComment == null) {
                    parent.childrenComment = ArrayList()
                }
                // The reply goes in front of the parent's replies, the reply count goes up by one,
                // and the parent row is redrawn at its index.
                parent.childrenComment?.add(0, comment)
                val count = parent.childrenCommentCount + 1
                parent.childrenCommentCount = count
                commentListView.replaceComment(pos, parent)
            }
        }

        // @ 评论分析上报
        val atUsers = getSelectedUserInfo()
        if (atUsers != null) {
            for (entry in atUsers.entries) {
                val eventName = activity.getString(R.string.at_comment_from)
                Analytics.trackAtComment(
                    eventName,
                    entry.key.toString(),
                    comment.postId,
                    comment.commentId
                )
            }
        }

        sendCommentView?.clearEditText()
        saveDraftAndHide()
        hideKeyboard(sendCommentView?.input)

        // Updates the feed detail, then broadcasts +1 and the post id; replyComment is reset so
        // that the next send is a top-level comment by default.
        updateCommentCount(1)
        EventBus.getDefault().post(CommentCountEvent(1))
        EventBus.getDefault().post(PostId(comment.postId))
        replyComment = null
    }

    /**
     * 通知帖子详情更新评论数量
     *
     * @param count 评论数量变化值
     */
    fun updateCommentCount(count: Int) {
        // count is a change, not a total: +1 after sending and -1 after deleting; the event
        // carries the activity's position and feedId.
        val bus = EventBus.getDefault()
        val source = activity.position
        val data = FeedActionData().apply {
            feedId = activity.feedId
            commentCount = count
        }
        bus.post(FeedDetailUpdateEvent(source, data))
    }

    /**
     * 显示评论输入框并准备发送评论
     */
    fun showCommentInput() {
        // Users who are not logged in are sent to the login screen, and users who are not
        // certified are routed elsewhere; in both cases the input stays closed.
        if (!UserSession.isLoggedIn()) {
            activity.startActivity(Intent(activity, LoginDispatchActivity::class.java))
            return
        }
        if (!UserSession.isCertified()) {
            ServiceLocator.get<RouterNavigator>().openUrl("2")
            return
        }

        // Switches to top-level mode and uses the feed id as the draft key, so the draft saved for
        // a top-level comment is the one restored.
        replyComment = null
        val defaultId = activity.feedId
        activity.commentId = defaultId
        FlagHolder.checkFlagAlt()
        sendCommentView?.visibility = View.VISIBLE
        bottomLayout?.visibility = View.GONE
        sendCommentView?.resetHint()

        CommentDraftStore.restoreDraft(
            activity.commentId,
            sendCommentView
        )

        // Focuses the input and shows the keyboard, as showKeyboard does.
        val input = sendCommentView?.input
        if (input != null) {
            input.requestFocus()
            val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            imm.showSoftInput(input, 0)
        }
    }

    /**
     * 结束本次加载；normalMode 为 true 时开启加载更多，否则关闭
     */
    fun setLoadMoreEnabled(normalMode: Boolean) {
        if (normalMode) {
            commentListView.recyclerView.loadMoreEnabled = true
        } else {
            commentListView.recyclerView.loadMoreEnabled = false
        }
        // Resets the loading flag on every call, so a finished page lets the next load start
        // whether or not load-more stays on.
        commentListView.recyclerView.isLoadingMore = false
    }

    /**
     * 在评论列表中查找指定评论 ID 的条目
     *
     * @param commentId 评论 ID
     * @return Pair<评论列表, 索引>，未找到返回 null
     */
    fun findCommentEntry(commentId: String?): Pair<FeedCommentList, Int>? {
        // Scans top-level parents only, so a reply's id never matches; the first match wins. A
        // null commentId matches the first entry whose parent comment or parent id is null.
        for (i in commentLists.indices) {
            val feedCommentList = commentLists[i]
            val feedCommentDetail = feedCommentList.parentComment
            // 比较评论 ID
            if (commentId == feedCommentDetail?.commentId) {
                return Pair(feedCommentList, i)
            }
        }
        return null
    }

    /**
     * 获取当前 @ 用户信息
     */
    private fun getSelectedUserInfo(): HashMap<String, String>? {
        // Null when the pop view or its input is missing.
        if (sendCommentView == null) return null
        return sendCommentView!!.input?.getSelectedUserInfo()
    }

    /**
     * 保存评论编辑草稿并隐藏输入框
     */
    fun saveDraftAndHide() {
        var content: String? = null
        FlagHolder.checkFlagAlt()
        // Returns before touching the views while VideoDetailActivity is running, so the input
        // stays open and no draft is saved.
        if (VideoDetailActivity.isRunning) {
            return
        }
        sendCommentView?.clearAtResults()
        sendCommentView?.visibility = View.GONE
        bottomLayout?.visibility = View.VISIBLE

        val editContent = sendCommentView?.editContent
        if (editContent != null) {
            content = editContent.trim()
        }
        val commentId = activity.commentId
        FlagHolder.checkFlagAlt()
        // Saved before clearEditText so the draft keeps the typed text; the key is
        // activity.commentId, the feed id for top-level comments.
        CommentDraftStore.saveDraft(
            activity.commentId,
            sendCommentView,
            content
        )
        sendCommentView?.clearEditText()
        MentionCache.pendingNicks.clear()
    }

    /**
     * Keyboard helpers that hold no state; both ignore a null input, and hiding uses the input's
     * window token.
     */
    companion object {
        /**
         * 隐藏软键盘
         *
         * @param editText 输入框
         */
        fun hideKeyboard(editText: AtEmojiEditTextView?) {
            if (editText == null) return
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            imm.hideSoftInputFromWindow(editText.windowToken, 0)
        }

        /**
         * 弹出软键盘
         *
         * @param editText 输入框
         */
        fun showKeyboard(editText: AtEmojiEditTextView?) {
            if (editText == null) return
            editText.requestFocus()
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            imm.showSoftInput(editText, 0)
        }
    }
}
