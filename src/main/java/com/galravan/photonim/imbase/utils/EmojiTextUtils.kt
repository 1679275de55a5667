/*
 * Marks each "@nick " mention in a SpannableString with a clickable span that is drawn in a fixed
 * color and opens that user's profile through the IMRouter service. highlightAtStr passes its
 * arguments to highlightAtStrIgnoreClick with clicks enabled. The spans are added to the string
 * that was passed in, and that same string is returned. Each span range can also be added to a
 * list the caller supplies.
 */
package com.galravan.photonim.imbase.utils

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.router.ServiceLocator
import com.galravan.photonim.imbase.IMRouter
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.bean.BasicUserNickData
import java.util.regex.Pattern

object EmojiTextUtils {

    fun highlightAtStr(
        context: Context,
        textView: TextView?,
        spannableString: SpannableString?,
        atUserList: List<BasicUserNickData>?,
        ignoreLast: Boolean,
        excludeRangeList: ArrayList<EmojiTextView.ExcludeRange>? = null
    ): SpannableString {
        return highlightAtStrIgnoreClick(context, textView, spannableString, atUserList, ignoreLast, false, excludeRangeList)
    }


    /*
    * 点击@不跳转
     */
    fun highlightAtStrIgnoreClick(
        context: Context,
        textView: TextView?,
        spannableString: SpannableString?,
        atUserList: List<BasicUserNickData>?,
        ignoreLast: Boolean,
        ignoreClick: Boolean,
        excludeRangeList: ArrayList<EmojiTextView.ExcludeRange>? = null
    ): SpannableString {
        // A null or blank input yields a new empty string rather than null.
        if (spannableString.isNullOrBlank()) {
            return SpannableString("")
        }
        // With no mention list, the input comes back unchanged and the TextView's movement method
        // is not touched.
        if (atUserList.isNullOrEmpty()) {
            return spannableString
        }
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        textView?.movementMethod = LinkMovementMethod.getInstance()
        atUserList.forEach {

            // Empty nicknames are skipped, because "@ " would match every at sign that is followed
            // by a space.
            if (TextUtils.isEmpty(it.nick)) {
                return@forEach
            }
            // An exception for one user is swallowed and the loop goes on to the next user.
            try {
                // LITERAL matches the nick as plain text, so regex characters in names need no
                // escaping. The trailing space is part of each match.
                val atPatten = Pattern.compile("@${it.nick} ", Pattern.LITERAL)
                val matcher = atPatten.matcher(spannableString)
                while (matcher.find()) {
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // With ignoreClick the mention stays highlighted, but tapping it does
                            // nothing.
                            if (!ignoreClick) {
                                ServiceLocator.get(IMRouter::class.java).gotoProfile(context, it.userId)
                            }
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = Color.parseColor("#5566FF")
                            ds.isUnderlineText = false
                        }
                    }
                    // With ignoreLast the range stops before the trailing space. For example,
                    // "@Ann " at index 0 gives 0..4 instead of 0..5, and the span below uses the
                    // same range.
                    excludeRangeList?.add(EmojiTextView.ExcludeRange(matcher.start(), matcher.end() - (if (ignoreLast) 1 else 0)))
                    spannableString.setSpan(clickableSpan, matcher.start(), matcher.end() - (if (ignoreLast) 1 else 0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

            } catch (e: Exception) {

            }
        }
        return spannableString
    }
}
