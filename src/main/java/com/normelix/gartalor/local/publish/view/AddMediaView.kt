/*
 * Draws an add-media tile in code: a framed background with one 24 dp icon centered inside, and no
 * click handling of its own.
 */
package com.normelix.gartalor.local.publish.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.normelix.gartalor.R
import app.dimen.UiUtils

/**
 * @describe：增加媒体
 */
class AddMediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {

        ImageView(context).apply {
            // The size is converted from dp, so the icon keeps its physical size at any screen
            // density.
            layoutParams = LayoutParams(UiUtils.dpToPx(24), UiUtils.dpToPx(24)).apply {
                gravity = Gravity.CENTER
            }
            setImageResource(R.drawable.ic_media_add_inner)
        }.also {
            addView(it)
        }

        setBackgroundResource(R.drawable.bg_20dp_corner_black3_color_2dp_black3_border)

    }


}
