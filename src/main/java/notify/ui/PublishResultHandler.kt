/*
 * Unwraps a publish response: null calls onEmpty and non-null data goes to onSuccess. A response
 * without data calls neither callback.
 */
package notify.ui

import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedCommentPublishData

internal class PublishResultHandler(
				private val onEmpty: () -> Unit,
				private val onSuccess: (FeedCommentDetail) -> Unit ) : Function1<FeedCommentPublishData?, Unit> {
	override fun invoke(publishData: FeedCommentPublishData?) {
		if (publishData != null) {
			publishData.data?.let(onSuccess)
		} else {
			onEmpty()
		}
	}

}
