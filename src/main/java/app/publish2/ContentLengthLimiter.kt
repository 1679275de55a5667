/*
 * Caps the content editor on each edit. Text longer than PublishStateController.CONTENT_LIMIT is
 * cut to that length and a toast is shown. The remaining count is updated and the submit state is
 * refreshed.
 */
package app.publish2

import android.text.Editable
import app.binding3.PublishBinding2
import app.toast.ToastUtil

class ContentLengthLimiter(
    private val binding: PublishBinding2,
    private val stateController: PublishStateController,
) : Function1<Editable?, Unit> {
    override fun invoke(s: Editable?) {
        val characters = s.toString()
        val limit = PublishStateController.CONTENT_LIMIT
        if (characters.length > limit) {
            val truncated = characters.substring(0, limit)
            ToastUtil.show(0, "最多输入${limit}字哦")
            val editor = binding.contentEditor
            editor.setAtSearchEnabled(true)
            editor.setText(truncated)
            editor.setAtSearchEnabled(false)
            // The truncated text is exactly limit characters long, so the cursor lands at its end.
            editor.setSelection(limit)
            PublishStateController.showRemainCount(stateController, 0)
        } else {
            PublishStateController.showRemainCount(stateController, limit - characters.length)
        }
        stateController.refreshSubmitState()
    }
}
