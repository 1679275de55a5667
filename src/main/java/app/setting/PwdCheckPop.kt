package app.setting

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import com.normelix.gartalor.local.view.MNPasswordEditText

/**
 * Pop-up asking for the teen-mode password, on a white strip with its hint: once the fourth digit
 * is typed it closes and hands the entered code to [onPassword].
 */
class PwdCheckPop(private val activity: Activity, private val onPassword: (String) -> Unit) : PopupWindow(activity) {

    init {
        val input = MNPasswordEditText(activity)
        input.hint = "请输入密码"
        contentView = input
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // The code is 4 digits (the field built without attributes would wait for 6).
        input.setOnTextChangeListener { text ->
            if (text?.length == 4) {
                dismiss()
                onPassword(text ?: "")
            }
        }
    }

    fun showPopupWindow() {
        showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }
}
