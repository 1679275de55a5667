/*
 * Restyles input fields as focus moves. Type 0 targets ChangePhoneActivity, and its look is chosen
 * by whether contentEdit holds text and whether focus arrived. Any other type targets
 * BasePublishFragment: it toggles that fragment's hideSearch flag and, on gaining focus, refreshes
 * its cover layout. target is cast on every focus change, so it must match type.
 */
package app.ui.callback

import android.graphics.Color
import android.view.View
import com.normelix.gartalor.R
import com.normelix.gartalor.local.login.ChangePhoneActivity
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment
import app.binding3.EditFormBinding

class FocusChangeListener(
    val type: Int,
    val target: Any
) : View.OnFocusChangeListener {

    override fun onFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {
        when (type) {
            0 -> {
                val activity = target as ChangePhoneActivity
                // Text presence overrides focus: a non-empty contentEdit gets the black border and
                // black text whether focused or not. The check reads contentEdit rather than the
                // view v passed in.
                if (!(activity.viewBinding as EditFormBinding).contentEdit.text.isNullOrEmpty()) {
                    (activity.viewBinding as EditFormBinding).contentEdit.background =
                        activity.getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black_border)

                    (activity.viewBinding as EditFormBinding).contentEdit.setTextColor(Color.BLACK)
                } else {
                    // When the field is empty, gaining focus gives a black5 border with black_50
                    // text, and losing focus gives the filled background with black_30 text.
                    if (hasFocus) {
                        (activity.viewBinding as EditFormBinding).contentEdit.background =
                            activity.getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black5_border)

                        (activity.viewBinding as EditFormBinding).contentEdit.setTextColor(
                            activity.getColor(
                                com.luck.picture.lib.R.color.black_50
                            )
                        )
                    } else {
                        (activity.viewBinding as EditFormBinding).contentEdit.background =
                            activity.getDrawable(R.drawable.bg_59dp_corner_0d010001_color)

                        (activity.viewBinding as EditFormBinding).contentEdit.setTextColor(
                            activity.getColor(
                                R.color.black_30
                            )
                        )
                    }
                }
            }

            else -> {
                val activity = target as BasePublishFragment
                // attachActivity(null) and updateCoverLayout run only when focus is gained; losing
                // focus just sets hideSearch to false.
                if (hasFocus) {
                    activity.attachActivity(null)
                }
                // hideSearch is assigned before updateCoverLayout is called, so any read of it
                // inside that call sees the new value.
                activity.hideSearch = hasFocus

                if (hasFocus) {
                    activity.updateCoverLayout()
                }
            }
        }
    }
}
