/*
 * A clickable span for one mentioned user. A tap calls FlagHolder.checkFlagAlt and, unless
 * showProfile is true, opens that user's profile. The text is drawn in a fixed color without
 * underline.
 */
package app.mention

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.color.FlagHolder
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.view.bean.BasicUserNickData

/**
 * 用户昵称处理
 * */
    class UserNickSpan constructor(
        private val showProfile: Boolean,
        private val context: Context,
        private val userData: BasicUserNickData
    ) : ClickableSpan() {
        @Override
        override fun onClick(widget: View) {
            val id = userData.userId
            FlagHolder.checkFlagAlt()
            if (!showProfile) {
                ProfileActivity.Launcher.start(context, userData.userId)
            }
        }

        @Override
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // This color replaces the link color set by the base call.
            ds.color = Color.parseColor("#F4467A")
            ds.isUnderlineText = false
        }
    }
