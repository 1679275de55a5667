/*
 * Sets up the shared publish screen for answering. The topic row is hidden and media picking and
 * the checkbox are on. The title is fixed to presetText and cannot be edited. Validation adds a
 * check for non-blank content after the base checks pass.
 */
package com.normelix.gartalor.local.publish.fragment

import android.graphics.Color
import android.text.TextUtils
import app.toast.ToastShower
import com.normelix.gartalor.R

class PublishAnswerFragment : BasePublishFragment() {

    /**
     * This must be set before initViews runs, because it is copied into the title field only
     * there.
     */
    var presetText = ""

    init {
        showTopicLayout = false
        enableMediaPick = true
        showCheckBox = true
    }

    override fun getContentHintRes(): Int {
        return R.string.hint_edit_content_answer
    }

    override fun getTitleHintRes(): Int {
        return R.string.hint_edit_title_feed
    }

    override fun getPublishType(): Int {
        return 2
    }

    override fun initViews() {
        super.initViews()
        attachActivity(null)
        viewBinding.titleText.text = presetText
        viewBinding.titleText.isEnabled = false
        viewBinding.titleText.setTextColor(Color.BLACK)

    }

    override fun checkVideoLimits(): Boolean {
        if (super.checkVideoLimits()) {
            // An answer needs content that is not blank after trimming, so whitespace-only content
            // is rejected.
            if (TextUtils.isEmpty(inputHelper.getContentText()?.trim())) {
                ToastShower.showResource(R.string.publish_content_not_empty)
                return false
            }
            return true
        }
        return false
    }
}
