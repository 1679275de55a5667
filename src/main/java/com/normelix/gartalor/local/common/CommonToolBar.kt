/*
 * Toolbar view that inflates its layout into itself, caches the title, back and right image views,
 * and hands back clicks to a ViewClickRouter built with this view. The setters change the title
 * text or color, tint the back icon, and show, hide or wire up the right image. Each visibility
 * change is also reported to VdsAgent along with the real change.
 */
package com.normelix.gartalor.local.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.galravan.photonim.imbase.session.ViewClickRouter
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R

class CommonToolBar(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private val titleView: TextView
    private val backImageView: ImageView
    private val rightImageView: ImageView

    companion object {
        const val ZERO_VALUE = 0
    }

    init {
        inflate(context, R.layout.view_common_tool_bar, this)
        titleView = findViewById(R.id.text_common_title)
        backImageView = findViewById(R.id.image_common_back)
        backImageView.setOnClickListener(ViewClickRouter(ZERO_VALUE + 15, this))
        rightImageView = findViewById(R.id.image_common_right)
    }

    fun setBackImageViewColor(@ColorInt color: Int) {
        // Tints the back icon through a color filter.
        backImageView.setColorFilter(color)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitleRes(@StringRes titleRes: Int) {
        titleView.setText(titleRes)
    }

    fun setTitleColor(@ColorInt color: Int) {
        titleView.setTextColor(color)
    }

    fun setRightImageRes(@DrawableRes iconRes: Int) {
        // Setting an icon also makes the right image visible, so callers need no separate
        // visibility call.
        rightImageView.setImageResource(iconRes)
        rightImageView.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(rightImageView, View.VISIBLE)
    }

    fun setRightImageClickListener(lis: View.OnClickListener) {
        rightImageView.setOnClickListener(lis)
    }

    fun setRightImageVisible(flag:Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden right image takes no layout space.
        val visibility = if (flag) View.VISIBLE else View.GONE
        rightImageView.visibility = visibility
        VdsAgent.onSetViewVisibility(rightImageView, visibility)
    }
}
