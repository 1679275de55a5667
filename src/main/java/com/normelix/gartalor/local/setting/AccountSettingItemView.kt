/*
 * A settings row built from the shared item_setting layout with its icon hidden, showing a label
 * on the left and a value on the right. Construction inflates the layout, hides the icon and
 * re-anchors the label; the two setters only change the texts afterwards.
 */
package com.normelix.gartalor.local.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import app.dimen.UiUtils

class AccountSettingItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    lateinit var nameTextView: TextView

    lateinit var rightTextView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.item_setting, this, true)
        nameTextView = findViewById(R.id.text_setting_item_name)
        rightTextView = findViewById(R.id.text_setting_item_right)
        val iconView = findViewById<View>(R.id.image_setting_item_icon)
        iconView.visibility = View.GONE
        VdsAgent.onSetViewVisibility(iconView, View.GONE)
        // With the icon gone, the label is pinned to the parent's start, top and bottom (0 is
        // ConstraintLayout's parent id) with a 16 dp start margin, which centres it vertically at
        // the left edge.
        nameTextView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = 0
            topToTop = 0
            bottomToBottom = 0
            setMargins(UiUtils.dpToPx(16), 0, 0, 0)
        }
        rightTextView.setTextColor(ContextCompat.getColor(context, R.color.black_50))
    }

    /**
     * Null leaves the label empty, as TextView shows no text for null.
     */
    fun setLeftText(s: String?) {
        nameTextView.text = s
    }

    fun setRightText(s: String?) {
        rightTextView.text = s
    }
}
