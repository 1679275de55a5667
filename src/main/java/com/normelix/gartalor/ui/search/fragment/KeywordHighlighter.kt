/*
 * Colors the first case-sensitive occurrence of a fixed keyword in a list item's text with the
 * brand purple. It runs as a callback on each ItemViewHolder, and holders that are not TextHolder
 * are left alone.
 */
package com.normelix.gartalor.ui.search.fragment

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import app.feed.TextHolder
import com.normelix.gartalor.R
import app.ui.list2.ItemViewHolder

class KeywordHighlighter(private val keyword : String) : (ItemViewHolder) -> Unit {
    override fun invoke(holder: ItemViewHolder) {
        if (holder is TextHolder) {
            with(holder) {
                // The text is searched as a plain String copy. For example, keyword "cat" in "my
                // cat" gives start 3 and a span from 3 to 6.
                val seq: CharSequence = textView.text.toString()
                val start: Int = seq.indexOf(keyword)
                val length = keyword.length
                if (start != -1 && start + length <= seq.length) {
                    val span: Spannable =
                        if (textView.text is Spannable){
                            textView.text as Spannable
                        }else{
                            SpannableStringBuilder(seq)
                        }

                    span.setSpan(ForegroundColorSpan(
                        textView.context.resources.getColor(
                            R.color.color_brand_purple,
                            null
                        )
                    ), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    textView.text = span
                }
            }
        }
    }
}
