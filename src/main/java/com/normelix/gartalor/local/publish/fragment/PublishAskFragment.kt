package com.normelix.gartalor.local.publish.fragment

import android.text.TextUtils
import com.normelix.gartalor.R
import app.toast.ToastUtil

class PublishAskFragment : BasePublishFragment() {

    override fun getContentHintRes(): Int {
        return R.string.hint_edit_content_ask
    }

    override fun getTitleHintRes(): Int {
        return R.string.hint_edit_title_ask
    }

    override fun getPublishType(): Int {
        return 1
    }

    /**
     * A question must be non-empty and end with an ASCII or full-width question mark. Base limits
     * are checked first.
     */
    override fun checkVideoLimits(): Boolean {
        if (super.checkVideoLimits()) {
            val content = inputHelper.getContentText()
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(0, "请写下你的问题")
                return false
            }
            // Content is non-empty here, so last() cannot throw.
            if (content?.last() != '?' && content?.last() != '？') {
                ToastUtil.show(0, "请以问号结尾")
                return false
            }
            return true
        }
        return false
    }
}
