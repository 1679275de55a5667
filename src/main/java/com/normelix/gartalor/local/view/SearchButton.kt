/*
 * Shows a search action in one of three looks chosen by setState's string: a transparent disabled
 * icon, a purple disabled icon, or an enabled purple button with text. Both pill backgrounds are
 * built once and reused across state changes. Clicks go to a ClickRouter.
 */
package com.normelix.gartalor.local.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.dialog2.ClickRouter
import app.dimen.UiUtils
import com.normelix.gartalor.R

class SearchButton constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Must run before the findViewById initializers below, which execute in declaration order.
     */
    init {
        View.inflate(context, R.layout.search_button, this)
    }

    private val textView: TextView = findViewById(R.id.text)
    private val iconView: ImageView = findViewById(R.id.icon)

    /**
     * GradientDrawable clamps the corner radius, so 50dp fully rounds the ends of any button up to
     * 100dp tall.
     */
    private val normalBackground: GradientDrawable = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, R.color.color_brand_purple))
        setShape(GradientDrawable.RECTANGLE)
        setCornerRadius(UiUtils.dpToPx(50).toFloat())
    }

    private val noneBackground: GradientDrawable = GradientDrawable().apply {
        setColor(Color.TRANSPARENT)
        setShape(GradientDrawable.RECTANGLE)
        setCornerRadius(UiUtils.dpToPx(50).toFloat())
    }

    private val iconTintColor =
        ContextCompat.getColor(context, com.normelix.gartalor.R.color.black_20)

    init {
        setOnClickListener(ClickRouter(2))
    }

    fun setState(state: String?) {
        // Null or any other string matches no branch and keeps the previous look and enabled
        // state.
        when (state) {
            "none" -> {
                setBackgroundDrawable(noneBackground)
                // SRC_IN replaces the icon's colors with black_20 while keeping its shape.
                iconView.setColorFilter(iconTintColor, PorterDuff.Mode.SRC_IN)
                iconView.visibility = VISIBLE
                textView.visibility = GONE
                // A disabled view does not perform clicks, so the ClickRouter fires only in
                // "no_match_content".
                isEnabled = false
            }
            "has_match_content" -> {
                setBackgroundDrawable(normalBackground)
                // Clears any tint a previous "none" state set, so the icon shows its own colors.
                iconView.clearColorFilter()
                iconView.visibility = VISIBLE
                textView.visibility = GONE
                isEnabled = false
            }
            "no_match_content" -> {
                setBackgroundDrawable(normalBackground)
                textView.visibility = VISIBLE
                iconView.visibility = GONE
                isEnabled = true
            }
            else -> {}
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
