package com.normelix.gartalor.ui.video.commnet

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dimen.dpToPx

/**
 * One row of the @-user list under the comment box: the user's avatar and nick side by side.
 */
class AtSingleUserItemView(context: Context) : LinearLayout(context) {
    val imageAvatar = ImageView(context)
    val name = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 56.dpToPx())
        setPadding(16.dpToPx(), 0, 16.dpToPx(), 0)
        addView(imageAvatar, LayoutParams(44.dpToPx(), 44.dpToPx()))
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        name.maxLines = 1
        addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = 12.dpToPx() })
    }
}
