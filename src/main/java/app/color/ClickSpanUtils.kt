/*
 * Builds a SpannableStringBuilder from fullText and puts a LinkClickableSpan over each phrase
 * listed in spans, which are read as phrase and URL pairs.
 */
package app.color

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned

fun buildClickableSpans(
    activity: Activity,
    linkColor: Int,
    underlined: Boolean,
    fullText: String,
    onClickCallback: ((String) -> Unit)?,
    vararg spans: String
): SpannableStringBuilder {
    val spannableStringBuilder = SpannableStringBuilder(fullText)
    // Only even indexes start a pair; with spans ("Terms", "u1"), the first occurrence of "Terms"
    // in fullText is marked, and a click passes "u1" to the span.
    spans.forEachIndexed { index, link ->
        if (index % 2 == 0) {
            val url = spans[index + 1]
            val clickableSpan = LinkClickableSpan(
                onClickCallback, url, activity, linkColor, underlined
            )
            spannableStringBuilder.setSpan(
                clickableSpan,
                fullText.indexOf(link),
                fullText.indexOf(link) + link.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return spannableStringBuilder
}
