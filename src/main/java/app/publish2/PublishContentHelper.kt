/*
 * Reads the trimmed body text from the bound view and requests topic suggestions through the
 * activity's view model. The splitter and the limits declared here are used by the text callbacks.
 */
package app.publish2

import app.binding3.PublishBinding
import app.topic.IgnoreApiErrorOne
import app.topic.PublishSuggestTopicsCoroutine
import app.login.UserSession
import com.normelix.gartalor.local.publish.PublishActivity
import prefs.SpUtils

/**
 * 内容录入助手
 * 负责正文输入读取与话题智能推荐
 */
class PublishContentHelper(
    val activity: PublishActivity,
) {

    /** 视图绑定 */
    lateinit var viewBinding: PublishBinding

    /**
     * Matches one whitespace character or one common ASCII or full-width punctuation character,
     * marking a word boundary in typed text.
     */
    val splitter = Regex("[\\s\\n,，、。.!！?？~ …]")

    companion object {
        /** 正文长度限制，从配置读取 */
        val CONTENT_LIMIT = SpUtils.getInt("feed_content_limit", 600)

        /** 话题推荐上限，从配置读取 */
        val TOPIC_SUGGEST_LIMIT = SpUtils.getInt("publish_suggest_topic_limit", 3)

        /**
         * 发送话题智能推荐检查
         */
        fun sendSuggestCheck(helper: PublishContentHelper, string: String?) {
            // No request is made once a topic is selected or when there is no view model.
            if (helper.activity.topicController.topic != null) {
                return
            }
            val viewModel = helper.activity.mViewModel ?: return
            viewModel.launchApi(
                true,
                PublishSuggestTopicsCoroutine(
                    viewModel,
                    mapOf(
                        "content" to string,
                        "userId" to UserSession.getUserId(),
                    ),
                    null,
                ) as suspend () -> Unit,
                IgnoreApiErrorOne,
            )
        }
    }

    /** 获取正文，视图未绑定时返回 null */
    fun getContentText(): String? =
        if (this::viewBinding.isInitialized) viewBinding.contentEdit.text?.toString()?.trim() else null

    /** 获取正文，末尾不是空白字符时补一个空格 */
    fun getTrimmedContent(): String {
        var content = getContentText()
        if (content == null) {
            content = ""
        }
        // Example: body "hi" gives "hi ", and an unbound view gives a single space.
        if (content.isNotEmpty() && Character.isWhitespace(content.last())) {
            return content
        }
        return "$content "
    }
}
