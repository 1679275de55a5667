package com.normelix.gartalor.ui.video.commnet

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.dimen.UiUtils

/**
 * Bottom line of a comment row: the publish time, then the container the row fills with the
 * comment's tag. While useDefaultLayout is set (the default), tags take the default list's colours.
 */
class CommentListItemActionLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val publishTimeView = TextView(context)
    val tagContainer = LinearLayout(context)
    var useDefaultLayout = true

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        publishTimeView.textSize = 11f
        addView(publishTimeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        tagContainer.orientation = HORIZONTAL
        val tagParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        tagParams.marginStart = UiUtils.dpToPx(8)
        addView(tagContainer, tagParams)
    }
}
