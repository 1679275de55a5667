/*
 * Styles TextViews. One method sets the text color from a color string, and the other gives the
 * view a rounded, solid-color background along with a given text color.
 */
package app.ui.binding

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import app.color.ColorUtils
import app.dimen.UiUtils
import com.mm.sdkdemo.R

/**
 * 文本样式设置方法
 */
object TextStyler {

    /**
     * 按颜色字符串设置文字颜色，以黑色为默认色
     * @param textColor 文字颜色
     */
    @JvmStatic
    fun applyTextColor(view: TextView, textColor: String?) {
        // A null or empty color string leaves the current text color unchanged.
        if (textColor.isNullOrEmpty()) return
        val blackColor = view.context.getColor(R.color.black)
        view.setTextColor(ColorUtils.parseArgbFloatAlpha(blackColor, textColor))
    }

    @JvmStatic
    fun applyRoundedBackground(view: TextView, bgColor: Int, textColor: Int) {
        // Each call builds a new drawable with 23 dp corners, so styled views never share one
        // background.
        val cornerRadius = UiUtils.dpToPx(23)
        //圆角的效果
        val drawable = GradientDrawable()
        drawable.setColor(bgColor)
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = cornerRadius.toFloat()
        //将drawable设置为TextView的背景
        view.setBackgroundDrawable(drawable)
        view.setTextColor(textColor)
    }
}
