package app.setting

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import com.normelix.gartalor.local.view.MNPasswordEditText

/**
 * Pop-up asking for the teen-mode password: once the last digit is typed it closes and hands the
 * entered code to [onPassword].
 */
class PwdCheckPop(private val activity: Activity, private val onPassword: (String) -> Unit) : PopupWindow(activity) {

    init {
        val input = MNPasswordEditText(activity)
        contentView = input
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        input.setOnPasswordChangeListener { text, isComplete ->
            if (isComplete) {
                dismiss()
                onPassword(text ?: "")
            }
        }
    }

    fun showPopupWindow() {
        showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }
}
