/*
 * Fills the daily-quote screen from one bean. It logs a show event, may reveal a go-to tip for
 * five seconds, and wires the content click to the quote's action. It then loads the quote and
 * background images and writes the weekday, month and day labels, with an optional custom color.
 * Finally it installs a favorite touch listener. All state goes to the activity's view binding and
 * shared preferences, and missing quote fields fall back to empty strings.
 */
package torletra

import android.view.View
import app.color.DebouncedClickListener
import app.color.ImageCacheUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.TorleTraBean
import com.normelix.gartalor.ui.torletra.TorleTraAct
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref
import app.deeplink.ModuleRouter
import prefs.SpUtils
import analytics.Analytics

/**
 * Binds one TorleTraBean to the activity's views; every call replaces the click and touch
 * listeners set here.
 */
class TorleTraBinder(private val activity: TorleTraAct) : (TorleTraBean) -> Unit {
    override fun invoke(bean: TorleTraBean) {
        Analytics.track(
            "dailywords_show",
            mapOf(
                "dailywords_id" to (bean.dailyQuote?.time.orEmpty() + bean.dailyQuote?.id)
            )
        )

        // The "go to" tip shows at most once a day, and only when the quote has an action
        val lastShowDay = SpUtils.getString("day_sticker_goto_tip_show_time", "")
        // Formatted with the default locale and time zone, so the day boundary follows the device
        // clock.
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        if (bean.dailyQuote?.action?.isNotEmpty() == true && today != lastShowDay) {
            SpUtils.putString(today, "day_sticker_goto_tip_show_time")
            val gotoTip = activity.viewBinding.gotoTip
            gotoTip.visibility = View.VISIBLE
            // Also reports the visibility change to VdsAgent.
            VdsAgent.onSetViewVisibility(gotoTip, View.VISIBLE)
            // The hide is posted to the view's queue and runs five seconds later, even if the
            // screen is bound again in the meantime.
            activity.viewBinding.gotoTip.postDelayed({
                activity.viewBinding.gotoTip.visibility = View.GONE
            }, 5000L)
        }

        // Captured now, so the click opens this bean's action; a missing action becomes an empty
        // string.
        val action = bean.dailyQuote?.action.orEmpty()
        activity.viewBinding.contentView.contentView.setOnClickListener(
            DebouncedClickListener { ModuleRouter.openFromContext(activity, action) }
        )
        activity.viewBinding.contentView.favoriteView.isChecked = bean.collected

        ImageCacheUtils.loadImage(
            activity,
            bean.dailyQuote?.resources?.normalImg.orEmpty(),
            activity.viewBinding.contentView.contentImg
        )
        ImageCacheUtils.loadImage(activity, bean.bgImg.orEmpty(), activity.viewBinding.bgTop)

        // The weekday and month texts come from DateFormatter using the quote's raw time value.
        activity.viewBinding.contentView.weekView.text = DateFormatter.formatWeekday(bean.dailyQuote?.time)
        activity.viewBinding.contentView.monthView.text = DateFormatter.formatMonth(bean.dailyQuote?.time)

        val date = DateFormatter.parseDate(bean.dailyQuote?.time)
        // Day of month without padding; for example, the 5th renders as 5.
        activity.viewBinding.contentView.dayView.text = SimpleDateFormat("d").format(date)

        // Without a non-empty dateColor, the three date labels keep whatever color they already
        // had.
        if (bean.dailyQuote?.resources?.dateColor?.isNotEmpty() == true) {
            // Falls back to black when the color can't be parsed
            val textColor = androidx.media.b.Z(-16777216, bean.dailyQuote?.resources?.dateColor)
            activity.viewBinding.contentView.weekView.setTextColor(textColor)
            activity.viewBinding.contentView.monthView.setTextColor(textColor)
            activity.viewBinding.contentView.dayView.setTextColor(textColor)
        }

        // A fresh LongRef on each bind, so the favorite debounce starts over for each bound bean.
        val lastClick = Ref.LongRef()
        activity.viewBinding.contentView.favoriteView.setOnTouchListener(
            TorleTraCollectTouchListener(
                lastClick,
                bean,
                activity
            )
        )
    }
}
