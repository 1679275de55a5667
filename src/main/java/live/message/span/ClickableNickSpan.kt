/*
 * Colors a span of text in a fixed color with no underline, and on click only passes the click and
 * view to VdsAgent.onClick, so the span does nothing else when tapped.
 */
package live.message.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class ClickableNickSpan : ClickableSpan() {
    @Instrumented
    override fun onClick(widget: View) {
        VdsAgent.onClick(this, widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // The base class sets the link color and turns on underlining, so both overrides must come
        // after this call or they would be overwritten.
        super.updateDrawState(ds)
        ds.color = Color.parseColor("#7A87FF")
        ds.isUnderlineText = false
    }
}
