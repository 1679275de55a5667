/*
 * Success callback for a collect request. It sets the collect view to the state captured at
 * construction and ignores the result.
 */
package app.allanswers

import com.normelix.gartalor.local.bean.FeedActionResult

/**
 * 收藏请求成功后更新收藏按钮状态
 *
 */
class CollectToggleHandler(
    val owner: AnswerDetailController,
    val isCurrentSet: Boolean
) : (FeedActionResult) -> Unit {

    override fun invoke(result: FeedActionResult) {
        owner.collectActionView.setActionSelect(isCurrentSet)
    }

}
