/*
 * Passes a non-null sub-list to onSuccess and calls onEmpty when the result is null.
 */
package app.feed.callback2

import com.normelix.gartalor.local.bean.CommentDetailSubList

class CommentSubListHandler(
    val onEmpty: () -> Unit,
    val onSuccess: (CommentDetailSubList) -> Unit
) : (CommentDetailSubList?) -> Unit {
    override fun invoke(data: CommentDetailSubList?) {
        data?.let { onSuccess(it) } ?: onEmpty()
    }
}
