/*
 * A clickable span that opens a fixed web page in WebViewActivity when tapped, using the context
 * given at construction.
 */
package app.mention

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.talvetra.mk.bussiness.ui.WebViewActivity

    class AuthLinkSpan constructor(private val context: Context) : ClickableSpan() {

        override fun onClick(widget: View) {
            WebViewActivity.Launcher.start(context, "https://portal.example/auth/personAuth.html?_bid=1003964")
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // After the base call sets link styling, this overrides the color, turns off the
            // underline and clears any shadow.
            ds.apply {
                color = Color.parseColor("#4690FF")
                isUnderlineText = false
                clearShadowLayer()
            }
        }

    }
