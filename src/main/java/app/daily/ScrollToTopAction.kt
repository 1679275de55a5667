package app.daily

import android.view.View
import app.anim3.AppWidgetHelper
import com.normelix.gartalor.daily.DailyQuestionActivity
import com.normelix.gartalor.widget.RectDailyAppWidget
import com.normelix.gartalor.widget.SquareDailyAppWidget

class ScrollToTopAction(val activity: DailyQuestionActivity) : (View) -> Unit {

    override fun invoke(p1: View) {
        // currentPage 0 pins the square widget. Any other page pins the rect widget.
        AppWidgetHelper.requestPinWidget(if (activity.currentPage == 0) SquareDailyAppWidget::class.java else RectDailyAppWidget::class.java)
        (activity.viewBinding).apply {
            // Stops with tabLayout just below the top placeholder. For example, top 600 and a 40 high
            // placeholder scroll to y 560.
            scrollView.smoothScrollTo(0, tabLayout.top - scrollPlaceHolder.height)
        }
    }
}
