/*
 * Sends a possibly null comment sub-list result to one of two callbacks, so neither callback ever
 * receives null.
 */
package app.video.detail

import com.normelix.gartalor.local.bean.CommentDetailSubList

/**
 * 评论列表
 */
class CommentListHandler(private val onEmpty: () -> Unit, private val onResult: (list: CommentDetailSubList) -> Unit) : Function1<CommentDetailSubList?, Unit> {

    override fun invoke(t: CommentDetailSubList?) {
        if (t != null) {
            onResult(t)
        } else {
            onEmpty()
        }
    }
}
