/*
 * Sets up the shared publish screen for a feed post, with publish type 0. After the base checks
 * pass, the post is accepted if either the title or the content is non-empty. Whitespace-only text
 * counts as non-empty because nothing is trimmed.
 */
package com.normelix.gartalor.local.publish.fragment

import android.text.TextUtils
import com.normelix.gartalor.R
import app.toast.ToastUtil

class PublishFeedFragment : BasePublishFragment() {

    override fun getContentHintRes(): Int {
        return R.string.hint_edit_content_feed
    }

    override fun getTitleHintRes(): Int {
        return R.string.hint_edit_title_feed
    }

    override fun getPublishType(): Int {
        return 0
    }

    override fun checkVideoLimits(): Boolean {
        if (super.checkVideoLimits()) {
            val title = inputHelper.getTitleText()
            val content = inputHelper.getContentText()
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                ToastUtil.show(0, "请输入标题或描述")
                return false
            }
            return true
        }
        return false
    }

}
