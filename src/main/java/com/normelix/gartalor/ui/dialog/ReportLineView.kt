/*
 * A row with one centered TextView and an optional icon to the left of its text, used as an entry
 * in FeedReportDialog. init reads a default label and icon from the ReportLineView styled
 * attributes, creates the TextView, applies them through setItem, and pins the text to all four
 * parent edges so it sits centered. setItem later replaces text, colour and icon.
 */
package com.normelix.gartalor.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.normelix.gartalor.R
import app.dimen.UiUtils

class ReportLineView : ConstraintLayout {
    var label: String
    @DrawableRes
    var iconResId = 0

    /**
     * No AttributeSet is taken, so init reads the styleable with a null set.
     */
    constructor(context: Activity) : super(context) {}
    lateinit var textView: TextView

    init {
        val typeArray =
            getContext().obtainStyledAttributes(null, R.styleable.ReportLineView, 0, 0)
        // styleable index 1 holds the label text, index 0 the icon resource
        label = typeArray.getString(1) ?: ""
        // 0 means no icon, which setItem treats as "clear the drawable".
        iconResId = typeArray.getResourceId(0, 0)

        typeArray.recycle()
        textView = TextView(context)
        textView.textSize = 15f
        // textView is assigned just above; calling setItem earlier would hit the uninitialized
        // lateinit.
        setItem(iconResId, Color.BLACK, label)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.leftToLeft = LayoutParams.PARENT_ID
        layoutParams.rightToRight = LayoutParams.PARENT_ID
        layoutParams.topToTop = LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID
        addView(textView, layoutParams)
    }


    fun setItem(@DrawableRes iconResId: Int, @ColorInt textColor: Int, text: String) {
        textView?.let {
            it.text = text
            // 0 is mapped to black, so a colour of 0 from a CommentAction shows black text.
            it.setTextColor(if (textColor == 0) Color.BLACK else textColor)
            if (iconResId > 0) {
                val drawable = ContextCompat.getDrawable(context, iconResId)?.apply {
                    // setCompoundDrawables draws nothing unless bounds are set, so the drawable is
                    // sized to its minimum width and height.
                    setBounds(0, 0,
                        minimumWidth,
                        minimumHeight)
                }
                it.compoundDrawablePadding = UiUtils.dpToPx(12)
                it.setCompoundDrawables(drawable, null, null, null)
            } else {
                // Clears any icon left by an earlier setItem call.
                it.setCompoundDrawables(null, null, null, null)
            }
        }
    }
}
