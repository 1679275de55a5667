/*
 * Handles a comment-publish result as FeedCommentPublishData: a null result calls onFail, while a
 * present comment detail goes to onSuccess before a centered toast shows.
 */
package app.feed.callback2

import android.text.TextUtils
import android.view.Gravity
import app.toast.DuplicateToast
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedCommentPublishData

class CommentPublishHandler(
    private val onFail: () -> Unit,
    private val onSuccess: (FeedCommentDetail) -> Unit
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        val publishData = result as FeedCommentPublishData?
        if (publishData != null) {
            val detail = publishData.data
            // A non-null result whose data is null calls neither callback and shows no toast.
            if (detail != null) {
                onSuccess(detail)
                val successToast = publishData.successToast
                // TextUtils.isEmpty is true for both a null and an empty successToast, so either
                // one falls back to the fixed text.
                val toastText = if (TextUtils.isEmpty(successToast)) "评论成功" else successToast
                DuplicateToast.create().also {
                    it.toast.setGravity(Gravity.CENTER, 0, 0)
                }.show(toastText, 0)
            }
        } else {
            onFail()
        }
    }
}
