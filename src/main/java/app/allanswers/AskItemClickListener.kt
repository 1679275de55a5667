/*
 * When the blank area of an answer's grid is touched, opens the feed detail screen for the
 * answer's content id with fixed launch arguments.
 */
package app.allanswers

import com.normelix.gartalor.local.answer.AnswerItemView
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.feed.item.view.TouchGridView

class AskItemClickListener(
    private val answerView: AnswerItemView,
    private val contentData: FeedDetailContentData?,
) : TouchGridView.OnTouchBlankListener {
    /**
     * contentData and its id must be non-null here, because the !! throws otherwise.
     */
    override fun onBlankTouch() {
        FeedDetailActivity.startWithTheme(
            answerView.context,
            contentData?.id!!,
            3,
            "内容详情-提问",
        )
    }
}
