/*
 * Pins a daily app widget and then scrolls the dialog. The widget type depends on the dialog's
 * current page. The tapped view is otherwise unused.
 */
package app.click

import android.view.View
import app.anim3.AppWidgetHelper
import com.normelix.gartalor.dialog.DailyWidgetDialog
import com.normelix.gartalor.widget.RectDailyAppWidget
import com.normelix.gartalor.widget.SquareDailyAppWidget

class DailyWidgetScrollAction(val dialog: DailyWidgetDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        // Page 0 pins the square widget. Any other page, such as 1, pins the rectangular one.
        AppWidgetHelper.requestPinWidget(if (dialog.currentPage == 0) SquareDailyAppWidget::class.java
        else RectDailyAppWidget::class.java)
        // Smooth-scroll so that the widget part view reaches the top
        dialog.addWidgetPartView?.top?.let { top ->
            dialog.scrollView?.apply { smoothScrollBy(0 - scrollX, top - scrollY) } }
    }
}
