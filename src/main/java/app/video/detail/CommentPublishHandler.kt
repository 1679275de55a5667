/*
 * Handles a comment publish response. A present detail goes to onSuccess and is followed by a
 * centred short toast, while a null response goes to onEmpty.
 */
package app.video.detail

import android.text.TextUtils
import android.view.Gravity
import android.widget.Toast
import app.toast.DuplicateToast
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedCommentPublishData

/**
 * 发表评论 成功的回调
 *
 */
class CommentPublishHandler(private val onEmpty: () -> Unit, private val onSuccess: (detail: FeedCommentDetail) -> Unit) : Function1<FeedCommentPublishData?, Unit> {
    override fun invoke(t: FeedCommentPublishData?) {
        if (t != null) {
            // When t is non-null but its data is null, neither callback runs and no toast is
            // shown.
            t.data?.let {
                onSuccess(it)
                val toast = DuplicateToast.create()
                toast.toast.setGravity(Gravity.CENTER, 0, 0)
                // Falls back to the fixed text when successToast is null or empty.
                toast.show(if (TextUtils.isEmpty(t.successToast)) "评论成功" else t.successToast, Toast.LENGTH_SHORT)
            }
        } else {
            onEmpty()
        }
    }
}
