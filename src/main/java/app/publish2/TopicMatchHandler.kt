/*
 * On each text callback, asks for topic suggestions when the text holds a separator and the page
 * index is below the suggestion limit.
 */
package app.publish2

import app.binding3.PublishBinding

/**
 * 文本回调：输入中匹配到分隔符时检查话题智能推荐
 */
class TopicMatchHandler(
    val binding: PublishBinding,
    val topicHelper: PublishContentHelper,
) : Function1<Any?, Unit> {

    override fun invoke(param: Any?) {
        (param as String?)?.let { text ->
            // 输入中包含分隔符时，推荐次数未到上限则检查话题推荐
            val hasWords = topicHelper.splitter.containsMatchIn(text)
            if (hasWords) {
                // The request sends the editor's full text, not the callback text, and a missing
                // view model counts as page 0.
                if ((topicHelper.activity.mViewModel?.pageIndex ?: 0) < PublishContentHelper.TOPIC_SUGGEST_LIMIT) {
                    PublishContentHelper.sendSuggestCheck(
                        topicHelper,
                        binding.contentEdit.text.toString(),
                    )
                }
            }
        }
    }
}
