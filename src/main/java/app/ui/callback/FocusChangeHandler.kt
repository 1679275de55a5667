/*
 * Applies focus-change styling and actions for three screens, chosen by type. Type 0 restyles the
 * verify-code field of LoginPhoneActivity. Type 1 acts on a publish fragment when it gains focus.
 * Any other type passes the text and focus state to TopicCreateActivity.
 */
package app.ui.callback

import android.graphics.Color
import android.view.View
import app.binding3.CheckBoxEditBinding
import databinding.ActivityTopicCreateBinding
import com.normelix.gartalor.R
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment
import com.normelix.gartalor.local.topic.TopicCreateActivity

class FocusChangeHandler(private val type: Int, private val target: Any) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (type) {
            0 -> {
                val login = target as LoginPhoneActivity
                val content = (login.viewBinding as CheckBoxEditBinding).editVerifyCode.text
                // A null Editable and empty text both count as empty, while whitespace-only text
                // counts as filled. Both empty states use the same color_010001_30 text color and
                // differ only in background.
                val isEmpty = content == null || content.toString().isEmpty()
                // Filled input keeps the black border; empty input depends on focus
                if (!isEmpty) {
                    (login.viewBinding as CheckBoxEditBinding).editVerifyCode.background = login.getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black_border)
                    (login.viewBinding as CheckBoxEditBinding).editVerifyCode.setTextColor(Color.BLACK)
                } else if (hasFocus) {
                    (login.viewBinding as CheckBoxEditBinding).editVerifyCode.background = login.getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black5_border)
                    (login.viewBinding as CheckBoxEditBinding).editVerifyCode.setTextColor(login.getColor(R.color.color_010001_30))
                } else {
                    (login.viewBinding as CheckBoxEditBinding).editVerifyCode.background = login.getDrawable(R.drawable.bg_59dp_corner_0d010001_color)
                    (login.viewBinding as CheckBoxEditBinding).editVerifyCode.setTextColor(login.getColor(R.color.color_010001_30))
                }
            }
            1 -> {
                val fragment = target as BasePublishFragment
                if (hasFocus) {
                    // attachActivity(null) runs on every gain of focus. Losing focus triggers
                    // nothing for this type.
                    fragment.attachActivity(null)
                }
                // The search view opens only when focus arrives and the fragment reports
                // hasChanges.
                if (hasFocus && fragment.hasChanges) {
                    fragment.showSearchView()
                }
            }
            else -> {
                val topic = target as TopicCreateActivity
                val text = (topic.viewBinding as ActivityTopicCreateBinding).topicEdit.text
                // The first argument is true when the topic text is non-empty. TopicCreateActivity
                // chooses the styling from that value and the focus state.
                topic.updateEditBackground(!text.isNullOrEmpty(), hasFocus)
            }
        }
    }
}
