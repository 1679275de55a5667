/*
 * Handles the choice made in a comment's long-press menu. It reads the comment from the event,
 * runs the matching action (report page, clipboard copy, delete request or pin/unpin flow) and
 * dismisses the dialog on every path. Deletion goes through the controller's view model with
 * DeleteCommentCallback as its success step, and pin changes may pass through CommonAlertDlg
 * confirmations whose OK handlers are PinCommentAction and UnpinCommentAction.
 */
package app.video.comment

import app.anim3.ClipboardHelper
import app.comment.CommentAction
import app.toast.ToastShower
import com.galravan.photonim.imbase.utils.StringUtils
import app.video.detail.CommentErrorLogger
import app.video.detail.DeleteCommentCoroutine
import app.video.detail.DeleteCommentResultHandler
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.CommonAlertDlg
import com.normelix.gartalor.local.feed.detail.report.ReportActivity
import com.normelix.gartalor.ui.dialog.FeedReportDialog
import feed.CommentLongPressEvent

/**
 * 评论长按弹出菜单的选择回调。
 *
 * 当用户长按评论弹出菜单并选择某个操作时触发。根据 actionCode 执行不同操作：
 * - 3: 跳转举报页
 * - 2: 复制评论内容到剪贴板
 * - CommentAction.DELETE: 删除评论
 * - 置顶/取消置顶: 弹窗确认后调用 API
 *
 * dialog 为弹窗实例，用于在操作后关闭；actionCode 为用户选择的操作代码；
 * event 为长按事件对象，包含评论数据。
 */
class CommentMenuAction(
    private val owner: CommentInputController
) : Function3<FeedReportDialog, Int, CommentLongPressEvent?, Unit> {

    override fun invoke(dialog: FeedReportDialog, actionCode: Int, event: CommentLongPressEvent?) {
        // Without an event or comment, the menu is just closed and nothing else runs.
        val detail = event?.comment ?: run {
            dialog.dismiss()
            return
        }
        val commentId = detail.commentId
        val postId = detail.postId
        // 操作代码 1 不做处理
        if (actionCode != 1) {
            // The literal codes are tested before the CommentAction codes, so if a CommentAction
            // code equals 2 or 3, the report or copy branch wins.
            if (actionCode == 3) {
                val launcher = ReportActivity.ReportLauncher
                val activity = owner.activity
                launcher.start(activity, commentId, "", "comment")
            } else if (actionCode == 2) {
                var content = detail.content
                // Copies at most 499 characters: a 600-character comment copies its first 499.
                if (!StringUtils.isEmpty(content) && content.length > 499) {
                    content = content.substring(0, 499)
                }
                ClipboardHelper.copyToClipboard(content)
                ToastShower.showSafely("已复制到剪切板")
            } else if (actionCode == CommentAction.DELETE.code) {
                // Only the comment id is sent. On success, DeleteCommentCallback updates the list
                // using the original event and detail, and failure goes to CommentErrorLogger
                // wrapping the no-op EmptyFailureAction.
                owner.viewModel.launchApiWithCallbacks(
                    block = DeleteCommentCoroutine(owner.viewModel, mapOf("commentId" to commentId), null),
                    onSuccess = DeleteCommentResultHandler(
                        EmptyFailureAction,
                        DeleteCommentCallback(event, detail, owner)
                    ),
                    onFailure = CommentErrorLogger(EmptyFailureAction)
                )
            } else if (actionCode == CommentAction.UN_MAKE_TOP.code || actionCode == CommentAction.MAKE_TOP.code) {
                // Any code other than MAKE_TOP here is UN_MAKE_TOP and asks for confirmation
                // before unpinning. Pinning asks only when isTopInsert is true, with a dialog
                // warning that the current pinned comment will be replaced; otherwise it calls
                // toggleCommentLike with true at once.
                if (actionCode != CommentAction.MAKE_TOP.code) {
                    val dlg = CommonAlertDlg(owner.activity, false)
                    dlg.create()
                    dlg.titleView?.text = "提示"
                    dlg.setDesc("确认取消置顶评论吗？")
                    dlg.setOnOkClick(UnpinCommentAction(owner, postId, commentId))
                    dlg.show()
                    VdsAgent.showDialog(dlg)
                } else if (owner.isTopInsert) {
                    val dlg2 = CommonAlertDlg(owner.activity, false)
                    dlg2.create()
                    dlg2.titleView?.text = "确认置顶该评论吗？"
                    dlg2.setDesc("当前已有置顶评论，继续置顶会替换当前评论哦~")
                    dlg2.setOnOkClick(PinCommentAction(owner, postId, commentId))
                    dlg2.show()
                    VdsAgent.showDialog(dlg2)
                } else {
                    CommentInputController.toggleCommentLike(owner, true, postId, commentId)
                }
            }
        }
        dialog.dismiss()
    }
}
