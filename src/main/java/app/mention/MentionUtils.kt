/*
 * Builds styled text. addMentionSpansInternal finds each "@nick " occurrence for the given users,
 * sets a clickable UserNickSpan on it and records the covered range in excludeList. styleRange
 * colors and bolds one index range of a plain string. addMentionSpans makes the same call with
 * showProfile false, so taps open the profile.
 */
package app.mention

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import app.color.FlagHolder
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.bean.BasicUserNickData
import java.util.ArrayList
import java.util.regex.Pattern

object MentionUtils {
    fun addMentionSpans(
        context: Context,
        textView: TextView?,
        content: SpannableString?,
        atUsers: List<BasicUserNickData>?,
        excludeList: ArrayList<EmojiTextView.ExcludeRange>?
    ): SpannableString {
        return addMentionSpansInternal(context, textView, content, atUsers, false, excludeList)
    }

    /**
     * 处理@用户
     * @param context 上下文
     * @param textView txt控件
     * @param content Spannable Str
     * @param atUsers 用户昵称列表
     * @param showProfile 为 true 时点击昵称不打开个人页
     * @param excludeList 排除实体列表
     */
    fun addMentionSpansInternal(
        context: Context,
        textView: TextView?,
        content: SpannableString?,
        atUsers: List<BasicUserNickData>?,
        showProfile: Boolean,
        excludeList: ArrayList<EmojiTextView.ExcludeRange>?
    ): SpannableString {
        var spannableStringBuilder: SpannableString
        // Null or blank content returns a new empty SpannableString. Otherwise spans are set on
        // the content object passed in, and that same object is returned.
        spannableStringBuilder = if (!content.isNullOrBlank()) {
            content
        } else {
            return SpannableString("")
        }
        if (atUsers == null || atUsers.isEmpty()) {
            spannableStringBuilder
        } else {
            // Clickable spans only react to taps when the TextView has a link movement method.
            textView?.movementMethod = LinkMovementMethod.getInstance()
            for (user in atUsers) {
                val userName = user.nick
                if (!TextUtils.isEmpty(userName)) {
                    try {
                        // LITERAL makes characters in the nickname match as themselves. The
                        // pattern needs a space after the nick, so a mention that ends the text is
                        // not matched.
                        val m = Pattern.compile("@$userName ", Pattern.LITERAL)
                            .matcher(spannableStringBuilder)
                        while (m.find()) {
                            val userNickSpan =
                                UserNickSpan(showProfile, context, user)
                            // For "hi @Ann x" the match runs from 3 to 8. The span is set from 3
                            // to 7, covering "@Ann" but not the trailing space, and the same
                            // bounds go into the exclude range.
                            val excludeRange =
                                EmojiTextView.ExcludeRange(m.start(), m.end() - 1)
                            // A null excludeList records no ranges; the span is still set.
                            excludeList?.add(excludeRange)
                            spannableStringBuilder.setSpan(
                                userNickSpan,
                                m.start(),
                                m.end() - 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    } catch (e: Exception) {
                        e.toString()
                        FlagHolder.checkFlagAlt()
                    }
                }
            }
        }
        return spannableStringBuilder
    }

    fun styleRange(start: Int, end: Int, text: String?): SpannableString {
        if (text.isNullOrEmpty()) {
            return SpannableString("")
        }
        val spannableStringBuilder = SpannableString(text)
        // Styling is applied only when 0 <= start <= end <= length and start is below the length;
        // otherwise the text comes back unstyled. For "abcdef" with 1 and 3, "bc" is styled.
        if (end >= start && start >= 0 && start < text.length && end >= 0 && end <= text.length) {
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(-0x1000000),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableStringBuilder
    }

}
