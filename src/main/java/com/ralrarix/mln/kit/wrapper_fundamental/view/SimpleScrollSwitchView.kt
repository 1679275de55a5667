/*
 * Wraps the first child of this view in a vertical panel with rounded top corners and a small
 * handle bar above it, and makes that panel the contentView that BaseScrollSwitchView slides.
 * buildLayout runs from onFinishInflate, after the XML children exist, and creates rootLayout and
 * topView. setRootBgColor and setTopViewVisibity later restyle those two views, and they change
 * nothing on screen before buildLayout has run.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ralrarix.mln.kit.wrapper_fundamental.R
import dimen.DensityUtils

class SimpleScrollSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseScrollSwitchView(context, attrs, defStyleAttr) {

    /**
     * Kept so that a color set before buildLayout is used when the panel and the handle strip are
     * created.
     */
    private var rootBgColor: Int = Color.WHITE
    private var topView: View? = null
    private var rootLayout: RoundCornerLinearLayout? = null

    fun buildLayout() {
        // Only the child at index 0 is moved into the panel. If buildLayout ran twice, the panel
        // from the first call would sit at index 0 and be wrapped again.
        val panel = if (childCount > 0) getChildAt(0) else null
        val rootLayout = RoundCornerLinearLayout(context).also {
            it.orientation = LinearLayout.VERTICAL
            it.setBackgroundColor(rootBgColor)
            // The first two radii are 15 dp (0xf) and the last two are zero. setTopViewVisibity
            // restores these same values when the handle is shown.
            it.setRadii(
                DensityUtils.dp2px(0xf.toFloat()),
                DensityUtils.dp2px(0xf.toFloat()),
                0,
                0
            )

        }
        this.rootLayout = rootLayout
        // The panel that a drag or a switch slides (its translationY).
        contentView = rootLayout

        val topLayout = LinearLayout(context).also {
            it.setBackgroundColor(rootBgColor)
            // A 32 x 4 dp handle with 10 dp above and below it, centered by the strip's gravity.
            val lineParams = LinearLayout.LayoutParams(
                DensityUtils.dp2px(32f),
                DensityUtils.dp2px(4f)
            ).apply {
                topMargin = DensityUtils.dp2px(10f)
                bottomMargin = DensityUtils.dp2px(10f)
            }
            val line = View(it.context).apply {
                background = DensityUtils.getDrawable(R.drawable.bg_20dp_round_corner_ebebeb)
            }
            it.gravity = Gravity.CENTER_HORIZONTAL
            it.addView(line, lineParams)
        }
        this.topView = topLayout
        rootLayout.addView(topLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        if (panel != null) {
            // A view can have only one parent, so addView would throw IllegalStateException if the
            // panel were not removed first.
            this.removeView(panel)
            rootLayout.addView(panel)
        }
        this.addView(rootLayout, 0, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        buildLayout()
    }

    fun setRootBgColor(color: Int) {
        rootBgColor = color
        rootLayout?.setBackgroundColor(color)
        topView?.setBackgroundColor(color)
    }

    fun setTopViewVisibity(isShow: Boolean) {
        topView?.apply {
            visibility = if (isShow) VISIBLE else GONE
        }

        if (isShow) {
            rootLayout?.setRadii(
                DensityUtils.dp2px(0xf.toFloat()),
                DensityUtils.dp2px(0xf.toFloat()),
                0,
                0
            )
        } else {
            rootLayout?.setRadius(0)
        }
    }
}
