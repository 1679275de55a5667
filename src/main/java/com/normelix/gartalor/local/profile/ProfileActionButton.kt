/*
 * Inflates the action button layout into this view, then fills its label and icon from
 * ProfileActionButton styleable attributes and applies a fixed bordered background.
 */
package com.normelix.gartalor.local.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.normelix.gartalor.R

class ProfileActionButton(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_profile_action_button, this)

        context.obtainStyledAttributes(attrs, R.styleable.ProfileActionButton, 0, 0).apply {
            // Index 1 is the label and index 0 the icon. A missing label becomes an empty string
            // and a missing icon leaves a null drawable, so the image is cleared.
            val text = getString(1) ?: ""
            val drawable = getDrawable(0)
            recycle()

            findViewById<TextView>(R.id.text_profile_action_btn).text = text
            findViewById<ImageView>(R.id.image_profile_action_btn).setImageDrawable(drawable)
            setBackgroundResource(R.drawable.bg_20dp_corner_2dp_black10_border)
        }
    }
}
