/*
 * Styles the phone field of LoginPhoneActivity on focus change with three states, the same rules
 * FocusChangeHandler applies to the verify-code field. Filled text keeps a black border and black
 * text whatever the focus. Empty text gets a faint border when focused and a filled background
 * when unfocused.
 */
package app.ui.callback

import android.graphics.Color
import android.view.View
import app.binding3.CheckBoxEditBinding
import com.normelix.gartalor.R
import com.normelix.gartalor.local.login.LoginPhoneActivity

class PhoneFocusListener(private val activity: LoginPhoneActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val content = (activity.viewBinding as CheckBoxEditBinding).editPhone.text
        // A null Editable and an empty string both count as empty. Whitespace-only text counts as
        // filled.
        val isEmpty = content == null || content.toString().isEmpty()
        // Filled input keeps the black border; empty input depends on focus
        if (!isEmpty) {
            (activity.viewBinding as CheckBoxEditBinding).editPhone.background = activity.getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black_border)
            (activity.viewBinding as CheckBoxEditBinding).editPhone.setTextColor(Color.BLACK)
        } else if (hasFocus) {
            (activity.viewBinding as CheckBoxEditBinding).editPhone.background = activity.getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black5_border)
            (activity.viewBinding as CheckBoxEditBinding).editPhone.setTextColor(activity.getColor(R.color.color_010001_30))
        } else {
            (activity.viewBinding as CheckBoxEditBinding).editPhone.background = activity.getDrawable(R.drawable.bg_59dp_corner_0d010001_color)
            (activity.viewBinding as CheckBoxEditBinding).editPhone.setTextColor(activity.getColor(R.color.color_010001_30))
        }
    }
}
