/*
 * Builds the single-line text view for live room messages: padding and height are given in dp and
 * converted to pixels from the activity's display metrics, and the text is vertically centered at
 * a fixed size. The two strategy lists are declared lateinit and are not set here, so whoever
 * creates the view must assign them before they are read. Reading them first throws
 * UninitializedPropertyAccessException.
 */
package live.message.span

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup

import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.livemessage.view.DrawablePaintTextView

class LiveMessageView(context: LiveRoomActivity) {
    val textView: DrawablePaintTextView
    lateinit var textSpanStrategyList: List<LiveMessageMeasurer>
    lateinit var imageSpanStrategyList: List<LiveMessageSpanner>

    init {
        val comingSpan: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#FFC0C0"))
        val nickSpan: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#80FFFFFF"))

        this.textView = DrawablePaintTextView(context, 0).apply {
            this.setSingleLine()
            // Only left and right get padding, 4dp each; applyDimension returns a float and toInt
            // truncates it, so at a density of 2.625 the 10.5 pixels become 10.
            this.setPadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4.0f, context.getResources().getDisplayMetrics()
                ).toInt(),
                0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4.0f, context.getResources().getDisplayMetrics()
                ).toInt(),
                0
            )
            this.setGravity(Gravity.CENTER_VERTICAL)
            this.setTextSize(9.0f)
            // The fixed 14dp height, together with single-line mode and vertical centering, keeps
            // every message row the same height.
            this.setHeight(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    14.0f, context.getResources().getDisplayMetrics()
                ).toInt()
            )
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the view sizes itself to its text in
            // both directions.
            this.setLayoutParams(ViewGroup.LayoutParams(-2, -2))
        }
    }
}
