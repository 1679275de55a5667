/*
 * Reacts to each change of the body text. It cuts the text back to the configured limit and
 * enables the emoji delete control only while non-blank text remains. It then refreshes the
 * activity's publish buttons, and on the first page it asks for topic suggestions once the text
 * reaches ten characters.
 */
package app.publish2

import android.text.Editable
import app.binding3.PublishBinding
import app.toast.ToastUtil
import com.normelix.gartalor.R

/**
 * 正文变化监听回调，负责正文长度限制判断、表情按钮状态切换、话题建议检查
 */
class ContentChangeHandler(
    val binding: PublishBinding,
    val helper: PublishContentHelper,
) : Function1<Any?, Unit> {

    override fun invoke(param: Any?) {
        val editable = param as Editable?
        val content = editable.toString()

        // 正文字数限制
        if (content.length > PublishContentHelper.CONTENT_LIMIT) {
            ToastUtil.show(0, "最多输入${PublishContentHelper.CONTENT_LIMIT}字哦")
            // Example with a limit of 600: a 605-character paste keeps characters 0 to 599, and
            // the cursor is placed at 600.
            val str = content.substring(0, PublishContentHelper.CONTENT_LIMIT)
            binding.contentEdit.setAtSearchEnabled(true)
            binding.contentEdit.setText(str)
            binding.contentEdit.setAtSearchEnabled(false)
            binding.contentEdit.setSelection(PublishContentHelper.CONTENT_LIMIT)
        }

        // 表情回删按钮状态
        val enable = !helper.getContentText().isNullOrEmpty()
        binding.emojiContainer.isEnabled = enable
        (if (enable) R.drawable.publish_emoji_delete_enable_icon
        else R.drawable.publish_emoji_delete_unenable_icon).let {
            binding.emojiButton.setImageResource(it)
        }

        helper.activity.updatePublishButtons()

        // 正文不少于10字时检查话题建议
        if (content.length >= 10) {
            // A missing view model counts as page 0, so suggestions are still checked.
            val pageIndex = helper.activity.mViewModel?.pageIndex ?: 0
            if (pageIndex == 0) {
                PublishContentHelper.sendSuggestCheck(
                    helper,
                    content,
                )
            }
        }
    }
}
