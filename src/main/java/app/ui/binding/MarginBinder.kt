package app.ui.binding

import android.view.View
import android.view.ViewGroup
import app.dimen.dpToPx

/**
 * 边距设置方法
 */
object MarginBinder {

    /**
     * 设置View的左、右、上边距（dp），下边距置为0
     */
    @JvmStatic
    fun applyMarginsDp(view: View, start: Int, end: Int, top: Int) {
        // The cast fails unless the parent gives MarginLayoutParams.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.apply {
            leftMargin = dpToPx(start)
            rightMargin = dpToPx(end)
            topMargin = dpToPx(top)
            bottomMargin = dpToPx(0)
        }
        // Reassigning the params makes the view apply the new margins.
        view.layoutParams = params
    }
}
