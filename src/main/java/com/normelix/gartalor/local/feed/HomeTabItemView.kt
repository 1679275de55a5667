/*
 * A tab header view inflated from home_tab, with an SVGA title animation, a text title, an icon
 * background and a red point. HomeFeedFragment sets its style and animation as selection changes.
 */
package com.normelix.gartalor.local.feed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import com.normelix.gartalor.R
import com.talvetra.svgaplayer.view.MomoSVGAImageView

class HomeTabItemView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context) {
    lateinit var titleAnim: MomoSVGAImageView
    lateinit var title: TextView
    lateinit var iconBg: ImageView
    private lateinit var redPoint: View

    /**
     * Holds the SVGA path last loaded by updateTabSelection.
     */
    var currentUrl = ""

    init {
        // Passing this as the root attaches the inflated layout to this FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.home_tab, this)
        titleAnim = view.findViewById(R.id.iv_tab)
        //停止后保留动画最后一帧画面
        titleAnim.setClearsAfterStop(false)
        title = view.findViewById(R.id.title)
        iconBg = view.findViewById(R.id.icon_bg)
        redPoint = view.findViewById(R.id.red_point)
    }

    /**
     * A null color leaves the text color unchanged; the size is in sp.
     */
    fun setTabStyle(@ColorRes textColor: Int?, @Dimension textSize: Float) {
        textColor?.let {
            title.setTextColor(resources.getColor(it, null))
        }
        title.textSize = textSize
    }
}
