/*
 * Clickable span for an agreement link on the phone-login screen. A click is reported to the
 * GrowingIO agent and then opens the given URL in WebViewActivity. Drawing paints the text in a
 * fixed blue, bold sans-serif.
 */
package app.ui.callback

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.talvetra.mk.bussiness.ui.WebViewActivity
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.normelix.gartalor.local.login.LoginPhoneActivity

/**
 * 协议链接，点击后打开对应网页
 */
class AgreementLinkSpan(private val activity: LoginPhoneActivity, private val url: String) : ClickableSpan() {
    @Instrumented
    override fun onClick(widget: View) {
        // The click is reported before the page is launched.
        VdsAgent.onClick(this, widget)
        WebViewActivity.Launcher.start(activity, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Color and typeface are fixed here, whatever the surrounding text style.
        ds.color = Color.parseColor("#4690FF")
        ds.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD))
    }
}
