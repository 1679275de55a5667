/*
 * Draws a date-grouped timeline in a RecyclerView. getItemOffsets keeps an 88dp left gutter and
 * gaps between items. onDrawOver draws one header per run of equal dates in that gutter: a white
 * rounded box, the year, the month and the English weekday in capitals. Dates come from
 * TorleTraDateProvider by adapter position and are parsed with DateFormatter. A header sticks to
 * the top while its group scrolls and is pushed up by the last child of the group.
 */
package torletra

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dimen.DensityUtils as PxUtil
import java.text.SimpleDateFormat
import java.util.Locale
import logging.DebugLog as LLog

class TorleTraDecoration(private val dateProvider: TorleTraDateProvider) : RecyclerView.ItemDecoration() {

    /**
     * The left margin is the gutter that the date headers are drawn into.
     */
    private val leftMargin: Int = PxUtil.dpToPx(88)
    private val rightMargin: Int = PxUtil.dpToPx(12)
    private val topMargin: Int = PxUtil.dpToPx(24)

    private val boxLeft: Int = PxUtil.dpToPx(19)
    private val headerHeight = PxUtil.dpToPx(80)
    private val boxRight: Int = PxUtil.dpToPx(56)
    private val boxOffset: Int = PxUtil.dpToPx(6)
    private val yearBaseline: Int = PxUtil.dpToPx(21)
    private val monthBaseline: Int = PxUtil.dpToPx(43)
    private val cornerRadius: Int = PxUtil.dpToPx(8)

    /**
     * strTextPaint draws the weekday, and the bold dayTextPaint draws the year and month.
     */
    private val strTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val dayTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val strFontMetrics: Paint.FontMetrics
    private val dayFontMetrics: Paint.FontMetrics
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    init {
        strTextPaint.textSize = PxUtil.dpToPx(18).toFloat()
        strTextPaint.color = Color.WHITE
        // The font metrics are read once here, after the text size and typeface are set, and are
        // used for vertical centring in onDrawOver.
        strFontMetrics = strTextPaint.fontMetrics

        dayTextPaint.textSize = PxUtil.dpToPx(18).toFloat()
        dayTextPaint.color = Color.WHITE
        dayTextPaint.typeface = Typeface.DEFAULT_BOLD
        dayFontMetrics = dayTextPaint.fontMetrics

        bgPaint.color = Color.WHITE
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = (view.layoutParams as RecyclerView.LayoutParams).bindingAdapterPosition
        // The first adapter position has no top gap and every other item gets 24dp. Every item
        // gets the same side margins.
        if (pos == 0) {
            outRect.set(leftMargin, 0, rightMargin, 0)
        } else {
            outRect.set(leftMargin, topMargin, rightMargin, 0)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val itemCount = state.itemCount
        // Holds the previous child's date, so only the first visible child of each run of equal
        // dates gets a header.
        var lastDate: String? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            val date = dateProvider.getDate(position)
            if (!date.isNullOrBlank() && !TextUtils.equals(lastDate, date)) {
                val childBottom = child.bottom
                val childTop = child.top
                // outY is max(childTop + headerHeight, headerHeight). With headerHeight 240px and
                // childTop -30, 210 becomes 240, which pins the header to the top while the child
                // scrolls off.
                var outY = childTop + headerHeight
                if (headerHeight >= outY) {
                    outY = headerHeight
                }
                var outEntryTop = outY.toFloat()

                child.toString()
                child.top
                LLog.e()
                child.toString()
                child.bottom
                LLog.e()
                // If the next item starts another date, the header may not go below this child's
                // bottom. With a bottom of 150 and outEntryTop 240, it moves up to 150 and slides
                // out with its group.
                if (position + 1 < itemCount
                    && !TextUtils.equals(date, dateProvider.getDate(position + 1))
                ) {
                    // Push the header up when the next item starts another date
                    val nextBottom = childBottom.toFloat()
                    if (nextBottom < outEntryTop) {
                        LLog.e()
                        outEntryTop = nextBottom
                    }
                }
                val top = outEntryTop - headerHeight
                val bottom = top + boxOffset
                child.toString()
                LLog.e()
                val rectF = RectF(
                    boxLeft.toFloat(),
                    top,
                    boxRight.toFloat(),
                    bottom
                )
                c.drawRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), bgPaint)
                val x = boxLeft.toFloat()
                // The font-metrics term centres the text on the target line. With top -19 and
                // bottom 5 it gives 24/2 - 5 = 7, so the baseline sits 7px below the line.
                var baseline = bottom + yearBaseline + ((dayFontMetrics.bottom - dayFontMetrics.top) / 2 - dayFontMetrics.bottom)
                val year = SimpleDateFormat("yyyy")
                    .format(DateFormatter.parseDate(date))
                c.drawText(year, x, baseline, dayTextPaint)
                baseline = bottom + monthBaseline + ((dayFontMetrics.bottom - dayFontMetrics.top) / 2 - dayFontMetrics.bottom)
                // Date.month counts from 0, so 1 is added to give 1 to 12 before the 月 suffix.
                val month = "${DateFormatter.parseDate(date).month + 1}月"
                c.drawText(month, x, baseline, dayTextPaint)
                val bound = Rect()
                val day = SimpleDateFormat("EEE", Locale.ENGLISH)
                    .format(DateFormatter.parseDate(date))
                    .uppercase()
                dayTextPaint.getTextBounds(day, 0, day.length, bound)
                val height = bound.height()
                // Centres the weekday on outEntryTop, using half the height measured with
                // dayTextPaint plus the same centring term.
                baseline = outEntryTop - height / 2 + ((strFontMetrics.bottom - strFontMetrics.top) / 2 - strFontMetrics.bottom)
                c.drawText(day, x, baseline, strTextPaint)
            }
            // Updated for every child, including those with blank dates, so a blank entry between
            // two equal dates makes the later one draw a header again.
            lastDate = date
        }
    }

    /**
     * Gives the date text for an adapter position. Null or blank means no header, and consecutive
     * equal strings form one group.
     */
    interface TorleTraDateProvider {
        fun getDate(position: Int): String?
    }
}
