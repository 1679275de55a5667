/*
 * Sets up the shared publish screen for asking a question, with publish type 1. After the base
 * checks pass, it needs a non-empty title that ends in an ASCII or full-width question mark. Each
 * failed check shows a toast and returns false.
 */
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

    override fun checkVideoLimits(): Boolean {
        if (super.checkVideoLimits()) {
            // The question is read from the title field, and the content is not checked.
            val question = inputHelper.getTitleText()
            if (TextUtils.isEmpty(question)) {
                ToastUtil.show(0, "请写下你的问题")
                return false
            }
            // The question is non-empty here, so last() cannot throw.
            if (question?.last() != '?' && question?.last() != '？') {
                ToastUtil.show(0, "请以问号结尾")
                return false
            }
            return true
        }
        return false
    }
}
