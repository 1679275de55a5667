/*
 * Success callback for a like request. It writes the like state and count back into the answer
 * view's feed data, then refreshes the view.
 */
package app.allanswers

import com.normelix.gartalor.local.answer.AnswerItemView
import com.normelix.gartalor.local.bean.FeedActionResult

/**
 * 更新赞的状态
 *
 */
class LikeStateUpdater(
    val isCurrentSet: Boolean,
    val answerItemView: AnswerItemView
) : (FeedActionResult) -> Unit {

    override fun invoke(actionResult: FeedActionResult) {
        // 响应之后，再去反向编辑
        val feedDetail = answerItemView.feedDetail
        val liked = !isCurrentSet
        feedDetail?.source?.contentData?.liked = if (liked) 1 else 0
        // 修改赞的数据
        val cnt = (feedDetail?.source?.contentData?.likeCount ?: 0) + (if (liked) 1 else -1)

        feedDetail?.source?.contentData?.likeCount = cnt
        // 数量更新
        answerItemView.updateLikeState(cnt, liked)
    }
}
