package titletext

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import app.mention.MentionUtils
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.bean.BasicUserNickData

/**
 * Shows a title and its content in one emoji text view: the title in bold, a space, then the
 * content with its mentions. Without a title only the content is shown.
 */
object TitleContentAdapter {
    @JvmStatic
    fun setTitleContent(view: EmojiTextView, title: String?, content: String?, mentionList: List<BasicUserNickData>?) {
        val excludeRangeList = arrayListOf<EmojiTextView.ExcludeRange>()
        val body = MentionUtils.addMentionSpans(view.context, view, SpannableString(content ?: ""), mentionList, excludeRangeList)
        if (title.isNullOrEmpty()) {
            view.applyEmojiSpans(body, excludeRangeList)
            return
        }
        val prefix = "$title "
        val text = SpannableStringBuilder(prefix).append(body)
        text.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Mention ranges were found in the content alone, so they move right by the prefix.
        excludeRangeList.forEach {
            it.start += prefix.length
            it.end += prefix.length
        }
        view.applyEmojiSpans(text, excludeRangeList)
    }
}
