package com.normelix.gartalor.ui.video.commnet

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dimen.dpToPx
import com.normelix.gartalor.R

/**
 * One row of the @-user list above the comment box: the user's avatar (on the grey head placeholder) and nick side by
 * side. The list runs sideways, so a row is as wide as its content and several rows show at once.
 */
class AtSingleUserItemView(context: Context) : LinearLayout(context) {
    val imageAvatar = ImageView(context)
    val name = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, 56.dpToPx())
        setPadding(16.dpToPx(), 0, 16.dpToPx(), 0)
        imageAvatar.setBackgroundResource(R.drawable.head_placeholder)
        addView(imageAvatar, LayoutParams(44.dpToPx(), 44.dpToPx()))
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        name.maxLines = 1
        addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = 12.dpToPx() })
    }
}
