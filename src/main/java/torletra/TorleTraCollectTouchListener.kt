/*
 * On finger lift, records an analytics event and asks the view model to flip the collect state of
 * the bean's quote, at most once per 500 ms through the shared lastClick ref.
 */
package torletra

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.normelix.gartalor.local.bean.TorleTraBean
import com.normelix.gartalor.ui.torletra.TorleTraAct
import kotlin.jvm.internal.Ref
import analytics.Analytics

/**
 * Touch listener for handling the collect toggle button on daily quotes.
 */
internal class TorleTraCollectTouchListener(
    private val lastClick: Ref.LongRef,
    private val bean: TorleTraBean,
    private val activity: TorleTraAct
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Every touch is consumed either way. For example, if the last accepted lift was at 1000
        // ms, a lift at 1400 ms is ignored and one at 1600 ms is accepted.
        return if (event.action == MotionEvent.ACTION_UP && 
            SystemClock.uptimeMillis() - lastClick.element > 500L) {
            Analytics.track("dailywords_collect", mapOf(Pair("dailywords_id", (bean.dailyQuote?.time ?: "") + bean.dailyQuote?.id)))
            lastClick.element = SystemClock.uptimeMillis()
            val select = activity.viewBinding.contentView.favoriteView.isChecked
            // The requested state is the inverse of the checkbox. CollectToggleCallback flips the
            // checkbox only after a non-null result, and NoOpAction leaves it unchanged on
            // failure.
            activity.viewModel.collectQuote(bean.dailyQuote?.id ?: "", !select, CollectToggleCallback(activity, select), NoOpAction)
            true
        } else true
    }
}
