package com.galravan.photonim.imbase.chat

import android.graphics.Color
import android.view.View
import com.normelix.gartalor.R
import com.normelix.gartalor.local.login.ChangePhoneActivity
import com.normelix.gartalor.local.verification.VerificationActivity

/**
 * Focus listener shared by several screens; [kind] selects the screen that [target] belongs to.
 */
class FocusChangeDispatcher(
    val kind: Int,
    val target: Any,
) : View.OnFocusChangeListener {

    /**
     * kind 1 means target is a ChangePhoneActivity, and any other value is treated as a
     * VerificationActivity; a mismatched target throws ClassCastException. (Kind 0, the IM chat
     * input's, which nothing posts and whose fragment no file holds, is not kept.)
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            1 -> {
                val activity = target as ChangePhoneActivity
                // Text wins over focus: once titleEdit holds any text it keeps the black border
                // and black text whether focused or not.
                if (activity.getViewBinding().titleEdit.text.isNullOrEmpty()) {
                    if (hasFocus) {
                        activity.getViewBinding().titleEdit.background = activity.getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black5_border)
                        activity.getViewBinding().titleEdit.setTextColor(activity.getColor(com.galravan.photonim.imbase.R.color.black_50))
                    } else {
                        activity.getViewBinding().titleEdit.background = activity.getDrawable(R.drawable.bg_59dp_corner_0d010001_color)
                        activity.getViewBinding().titleEdit.setTextColor(activity.getColor(com.galravan.photonim.imbase.R.color.black_30))
                    }
                } else {
                    activity.getViewBinding().titleEdit.background = activity.getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black_border)
                    activity.getViewBinding().titleEdit.setTextColor(Color.BLACK)
                }
            }
            else -> {
                val activity = target as VerificationActivity
                // Only the unfocused and empty case gets the muted style; focus or any text both
                // give the bordered style.
                if (!hasFocus && activity.getViewBinding().bioInput.text.isNullOrEmpty()) {
                    activity.getViewBinding().bioInput.background = activity.getDrawable(R.drawable.bg_59dp_corner_0d010001_color)
                    activity.getViewBinding().bioInput.setTextColor(activity.getColor(R.color.color_010001_30))
                } else {
                    activity.getViewBinding().bioInput.background = activity.getDrawable(R.drawable.bg_59dp_corner_white_color_1dp_black5_border)
                    activity.getViewBinding().bioInput.setTextColor(activity.getColor(com.mm.sdkdemo.R.color.black))
                }
            }
        }
    }

}
