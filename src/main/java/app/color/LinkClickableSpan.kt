/*
 * A clickable span that hands its link text to a callback when one is given, otherwise opens it as
 * a web URL from the activity, and draws the text in a fixed color with an optional underline.
 */
package app.color

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.ui3.openWebUrl

class LinkClickableSpan(
    private val onClickCallback: ((String) -> Unit)?,
    private val linkText: String,
    private val activity: Activity,
    private val linkColor: Int,
    private val underlined: Boolean
) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        // invoke returns Unit, not null, so the web URL is opened only when onClickCallback itself
        // is null.
        onClickCallback?.invoke(linkText) ?: activity.openWebUrl(linkText)
    }

    /**
     * Only the color and underline are set, and every other paint attribute is kept.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = linkColor
        ds.isUnderlineText = underlined
    }
}
