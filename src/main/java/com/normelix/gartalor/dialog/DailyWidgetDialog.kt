/*
 * Shows a bottom sheet that guides the user to add a daily home-screen widget, paging between two
 * widget cover images with a two-dot indicator. All view lookup and setup in init happens inside
 * the lookup of design_bottom_sheet, so none of it runs if that view is missing.
 * WidgetDialogLauncher decides whether to show the sheet. It does so only when no Rect or Square
 * daily widget is placed and the last showing is more than 15 days old.
 */
package com.normelix.gartalor.dialog

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import app.anim3.AppWidgetHelper
import app.click.DailyWidgetScrollAction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.normelix.gartalor.MuaApplication
import com.normelix.gartalor.R
import com.normelix.gartalor.widget.RectDailyAppWidget
import com.normelix.gartalor.widget.SquareDailyAppWidget
import app.daily.CoverAdapter
import app.dimen.UiUtils
import list.ItemListAdapter
import prefs.SpUtils
import java.util.concurrent.TimeUnit

class DailyWidgetDialog(activity: Activity) : BottomSheetDialog(activity, R.style.TransparentBottomSheetDialog) {

    var addWidgetView: TextView? = null
    var widgetPager: ViewPager2? = null
    var firstIndicator: View? = null
    var secondIndicator: View? = null
    var scrollView: NestedScrollView? = null
    var addWidgetPartView: View? = null

    var currentPage: Int = 0

    /**
     * Keeps currentPage and the indicator dots in step with swipes on widgetPager.
     */
    private val pageListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectPage(position)
        }
    }

    init {
        val coverAdapter = ItemListAdapter()
        setContentView(View.inflate(activity, R.layout.layout_widget_guide_dialog, null))
        findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { FrameLayout->
            val params = FrameLayout.layoutParams
            // The sheet height and the peek height are both 612dp, so the sheet opens fully
            // expanded instead of at a partial peek.
            params.height = UiUtils.dpToPx(612)
            FrameLayout.layoutParams = params
            val behavior = BottomSheetBehavior.from(FrameLayout)
            behavior.setPeekHeight(UiUtils.dpToPx(612));
            window?.setNavigationBarColor(context.getColor(R.color.color_232323))
            addWidgetView = findViewById(R.id.tvAddWidget)
            widgetPager = findViewById(R.id.vpWidget)
            firstIndicator = findViewById(R.id.select1)
            secondIndicator = findViewById(R.id.select2)
            addWidgetPartView = findViewById(R.id.llAddWidgetPart)
            scrollView = findViewById(R.id.scrollView)
            addWidgetView?.let { UiUtils.setThrottledClickListener(it, DailyWidgetScrollAction(this)) }
            val `val` = context.getString(R.string.widget_guide_text_2)
            val spannableString = SpannableString(`val`)
            // The 7 characters starting at the found name are colored #CBB1FF, and the text before
            // and after them white; together the three spans cover the whole string.
            val tagStart = `val`.indexOf("Hertown")
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#CBB1FF")),
                tagStart,
                tagStart + 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                0,
                tagStart,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                tagStart + 7,
                `val`.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(R.id.tvGuide02)?.text = spannableString
            // There are two pages, so position 0 maps to the square cover and firstIndicator, and
            // position 1 to the rectangular cover and secondIndicator.
            widgetPager?.setAdapter(coverAdapter)
            coverAdapter.setItems(
                listOf(
                    CoverAdapter(R.drawable.ic_widget_cover_square),
                    CoverAdapter(R.drawable.ic_widget_cover_rect)
                )
            )
            widgetPager?.registerOnPageChangeCallback(pageListener)
            // Sets the indicators for the first page directly when the dialog is built.
            selectPage(0)
        }

    }

    /**
     * Each dot is selected only for its own page; any other position leaves both dots unselected.
     */
    private fun selectPage(position: Int) {
        currentPage = position;
        firstIndicator?.isSelected = position == 0
        secondIndicator?.isSelected = position == 1
    }

    object WidgetDialogLauncher {
        @JvmStatic
        fun showIfNeeded(activity: Activity) {
            val context = MuaApplication.context
            val component = AppWidgetManager.getInstance(context)
            // Counts the placed daily widgets of both kinds; one or more means the guide is not
            // needed.
            val size = AppWidgetHelper.getWidgetIds(context, component, RectDailyAppWidget::class.java).size + AppWidgetHelper.getWidgetIds(context, component, SquareDailyAppWidget::class.java).size
            if (size > 0) {
                return
            }
            // With no stored time the default is 0, so the 15-day check passes on the first call.
            val lastTimestamp = SpUtils.getLong("KEY_LAST_SHOW_TIME", 0L)
            if (System.currentTimeMillis() - lastTimestamp > TimeUnit.DAYS.toMillis(15)) {
                // The time and the shown flag are saved before show(), so a later call within 15
                // days returns without showing.
                SpUtils.put(System.currentTimeMillis(), "KEY_LAST_SHOW_TIME")
                SpUtils.put(true, "KEY_HAS_SHOW_DIALOG")
                DailyWidgetDialog(activity).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
