/*
 * Waits until the nick text's measured height is the same across two layout passes. It then sizes
 * the creator widget and pulls it up and down with equal negative margins so it centers against
 * the text. Finally it removes widgetView.globalLayoutListener from the nick view's observer.
 */
package app.dimen

import android.view.Gravity
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.view.NickCreatorWidgetView

class NickLayoutListener(private val widgetView: NickCreatorWidgetView) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        //监听昵称text的高度是否已经居中
        if (widgetView.nickView.measuredHeight > 0) {
            if (widgetView.defaultFlag == widgetView.nickView.measuredHeight) {
                val creatorWidgetParams = widgetView.creatorWidgetView.layoutParams
                // Half the height difference: a widget of 60 and a text of 40 give a margin of 10,
                // so both margins become -10.
                val margin =
                    (widgetView.creatorWidgetHeight - widgetView.defaultFlag).toInt() / 2

                val layoutParams = (creatorWidgetParams as ConstraintLayout.LayoutParams).apply {
                    width = widgetView.creatorWidgetWidth.toInt()
                    height = widgetView.creatorWidgetHeight.toInt()
                    widgetView.gravity = Gravity.CENTER_VERTICAL
                    topMargin = -margin
                    bottomMargin = topMargin
                    marginStart = widgetView.creatorWidgetLeftMargin.toInt()
                }

                widgetView.creatorWidgetView.layoutParams = layoutParams
                widgetView.nickView.viewTreeObserver.removeOnGlobalLayoutListener(widgetView.globalLayoutListener)
            } else {
                // The first non-zero height, or a changed one, is stored and checked again on the
                // next pass.
                widgetView.defaultFlag = widgetView.nickView.measuredHeight
            }
        }
    }

}
