/*
 * After each text change, enables the toolbar save button only when the trimmed input is a real
 * change to the stored intro or nick, then refreshes the count text.
 */
package app.profile2

import android.text.Editable
import android.text.TextWatcher
import app.binding3.EditToolbarBinding
import com.normelix.gartalor.local.profile.edit.ProfileEditDetailActivity

class NicknameTextWatcher(private val activity: ProfileEditDetailActivity) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // 不实现
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // 不实现
    }

    override fun afterTextChanged(s: Editable?) {
        val enabled = with(activity) {
            // The input is trimmed, so adding spaces at either end alone counts as no change.
            val inputText = (viewBinding as EditToolbarBinding).profileEditView.text?.toString()?.trim()?.toString()
            if (isIntroStyle()) {
                // In intro mode an empty input can still be saved, as long as it differs from the
                // current intro.
                intro != inputText
            } else {
                // In nickname mode the input must be non-blank and must differ from the current
                // nick.
                !inputText.isNullOrBlank() && inputText != nick
            }
        }
        (activity.viewBinding as EditToolbarBinding).editToolbar.setSaveBtnEnable(enabled)
        activity.updateCountText()
    }
}
