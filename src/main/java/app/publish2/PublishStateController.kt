/*
 * Holds the publish page's change flags and the original feed being edited. From these and the
 * current title, body and topic, it decides whether the submit control is enabled, while
 * showRemainCount separately drives the two remaining-character labels. Callers set the flags and
 * then call refreshSubmitState. viewBinding must be assigned before either method runs, because
 * both read it directly.
 */
package app.publish2

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment
import com.normelix.gartalor.local.publish.fragment.PublishAnswerFragment
import app.binding3.PublishBinding2
import prefs.SpUtils
import java.util.regex.Pattern

/**
 * 发布页状态控制器
 * 负责管理内容变更标记位以及根据当前输入状态刷新发布按钮可用性
 */
class PublishStateController(
    val fragment: BasePublishFragment,
) {

    /** 视图绑定 */
    lateinit var viewBinding: PublishBinding2

    /** 标记：是否已添加过媒体 */
    var mediaAdded = false

    /** 标记：是否已删除过媒体 */
    var mediaRemoved = false

    /** 标记：媒体顺序是否发生变化 */
    var mediaChanged = false

    /** 标记：话题是否发生变化 */
    var topicChanged = false

    /** 当前编辑的动态数据 */
    var feedDetail: FeedDetail? = null

    init {
        Pattern.compile("([a-zA-Z!@#$%^&*(),.;/<>\\[\\]\\\\{}?\"'|:])")
    }

    companion object {
        /** 标题字数限制 */
        val TITLE_LIMIT = SpUtils.getInt("feed_title_limit", 30)

        /** 正文字数限制 */
        val CONTENT_LIMIT = SpUtils.getInt("feed_content_limit", 10000)

        /**
         * 剩余字数不超过 50 时显示剩余字数提示，为 0 时用黑色，否则隐藏提示
         */
        fun showRemainCount(controller: PublishStateController, remain: Int) {
            val searchUserView = controller.viewBinding.searchView
            // Examples: remain 51 hides the label, 12 shows it in black_30, and 0 shows it in
            // black; negative values are also shown.
            if (remain <= 50) {
                searchUserView.searchContentCount.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(searchUserView.searchContentCount, View.VISIBLE)
                searchUserView.searchContentCount.text = "还可输入${remain}字"
                if (remain == 0) {
                    searchUserView.searchContentCount.setTextColor(Color.BLACK)
                } else {
                    searchUserView.searchContentCount.setTextColor(
                        searchUserView.context.resources.getColor(R.color.black_30)
                    )
                }
            } else {
                searchUserView.searchContentCount.visibility = View.GONE
                VdsAgent.onSetViewVisibility(searchUserView.searchContentCount, View.GONE)
            }
            // countText gets the same treatment as the search view's label.
            if (remain <= 50) {
                val contentCount = controller.viewBinding.countText
                contentCount.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(contentCount, View.VISIBLE)
                controller.viewBinding.countText.text = "还可输入${remain}字"
                if (remain == 0) {
                    controller.viewBinding.countText.setTextColor(Color.BLACK)
                } else {
                    val color = controller.fragment.resources.getColor(R.color.black_30)
                    controller.viewBinding.countText.setTextColor(color)
                }
            } else {
                val contentCount = controller.viewBinding.countText
                contentCount.visibility = View.GONE
                VdsAgent.onSetViewVisibility(contentCount, View.GONE)
            }
        }
    }

    /**
     * 刷新发布按钮的启用/禁用状态
     * 核心校验逻辑：标题与原始标题比对，正文与去掉首尾空白的原始正文比对，有媒体变化、话题变化、文字变化均触发启用
     */
    fun refreshSubmitState() {
        // Both texts are trimmed, and both are null when viewBinding is unassigned, though later
        // steps still read viewBinding.
        val content = getContentText()
        val title = getTitleText()
        var enable: Boolean

        // Answer pages need only a title, checked untrimmed so that spaces alone count; other
        // pages need a non-blank title or body.
        if (fragment is PublishAnswerFragment) {
            enable = !TextUtils.isEmpty(viewBinding.titleEditor.text?.toString())
        } else {
            enable = (!content.isNullOrBlank() || !title.isNullOrBlank())
        }

        if (enable) {
            // When there is an original feed, valid input alone is not enough: something must
            // differ from the original or a flag must be set. Example: opening an edit without
            // touching anything leaves the control disabled.
            feedDetail?.let { detail ->
                val titleOld = detail.source?.contentData?.title
                val contentOld = detail.source?.contentData?.content
                val topicList = detail.source?.contentData?.topicTagList
                // Only the first original topic tag is compared with the selected topic.
                val topicOld = if (!topicList.isNullOrEmpty()) topicList[0].topicId else null
                val topic = viewBinding.topicView.selectedTopicDetail?.topicId

                // Theme 3 leaves the title out of the comparison.
                if (detail.theme == 3) {
                    // The content is trimmed, so contentOld is trimmed too: SubmitPublishAction
                    // appends a space to the content it sends.
                    enable = content != contentOld?.trim()
                            || topicOld != topic
                            || mediaAdded
                            || mediaRemoved
                            || mediaChanged
                            || topicChanged
                } else {
                    enable = title != titleOld
                            || content != contentOld?.trim()
                            || topicOld != topic
                            || mediaAdded
                            || mediaRemoved
                            || mediaChanged
                            || topicChanged
                }
            }
        }
        viewBinding.subtitleText.isEnabled = enable
    }

    /** 获取正文，视图未绑定时返回 null */
    fun getContentText(): String? =
        if (this::viewBinding.isInitialized) viewBinding.contentEditor.text?.toString()?.trim() else null

    /** 获取标题，视图未绑定时返回 null */
    fun getTitleText(): String? =
        if (this::viewBinding.isInitialized) viewBinding.titleEditor.text?.toString()?.trim() else null
}
