/*
 * Forwards each input text change to the send popup's button update; nothing happens while
 * sendCommentPopView is null.
 */
package app.video.comment

import android.text.Editable

/**
 * 评论输入框文本变化时的回调，通知 SendCommentPopView 更新发送按钮状态。
 */
class CommentInputChangeAction(private val owner: CommentInputController) : Function1<Editable?, Unit> {

    override fun invoke(editable: Editable?) {
        owner.sendCommentPopView?.updateSendButton(editable)
    }
}
