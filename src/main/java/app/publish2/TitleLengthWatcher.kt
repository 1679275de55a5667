/*
 * Watches the title editor and caps it at PublishStateController.TITLE_LIMIT. Longer input is cut
 * back with a toast, and hintText shows how many characters remain. The submit state is refreshed
 * after every change.
 */
package app.publish2

import android.text.Editable
import android.text.TextWatcher
import app.binding3.PublishBinding2
import app.toast.ToastUtil

class TitleLengthWatcher(
    private val binding: PublishBinding2,
    private val stateController: PublishStateController,
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val characters = s.toString()
        if (characters.length > PublishStateController.TITLE_LIMIT) {
            val truncated = characters.substring(0, PublishStateController.TITLE_LIMIT)
            ToastUtil.show(0, "标题最多输入${PublishStateController.TITLE_LIMIT}字哦")
            binding.titleEditor.setText(truncated)
            binding.titleEditor.setSelection(PublishStateController.TITLE_LIMIT)
            binding.hintText.text = "0"
        } else {
            // For example, a limit of 30 with 12 characters typed shows 18.
            binding.hintText.text = "${PublishStateController.TITLE_LIMIT - characters.length}"
        }
        stateController.refreshSubmitState()
    }

    /**
     * Only afterTextChanged acts; TextWatcher requires the other two callbacks.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
