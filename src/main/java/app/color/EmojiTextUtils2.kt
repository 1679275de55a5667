/*
 * Sets text on an EmojiTextView while leaving mention regions alone. MentionUtils records the
 * mention ranges in excludeRangeList, applyEmojiSpans skips those ranges, and then a task is
 * posted to the view's message queue so that it runs after the current frame's work.
 */
package app.color

import android.text.SpannableString
import com.galravan.photonim.imbase.chat.adapter.chat.EmojiTextRefreshTask
import com.galravan.photonim.imbase.chat.adapter.chat.EmojiTextUpdateTask
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.bean.BasicUserNickData
import app.mention.MentionUtils

object EmojiTextUtils2 {

/**
 * Here the span string returned by MentionUtils, which carries the mention spans for mentionList,
 * is what gets passed to applyEmojiSpans.
 */
fun setEmojiText(view: EmojiTextView, textContent: String, mentionList: List<BasicUserNickData>?) {
    val excludeRangeList = arrayListOf<EmojiTextView.ExcludeRange>()
    val spanStr =
        MentionUtils.addMentionSpans(view.context, view, SpannableString(textContent), mentionList, excludeRangeList)
    view.applyEmojiSpans(spanStr, excludeRangeList)
    // The full variant posts EmojiTextUpdateTask with 1, and the simple variant posts
    // EmojiTextRefreshTask with 2.
    view.post(EmojiTextUpdateTask(view, 1))
}


/*
 * Mention spans only fill the exclude ranges; the plain text is shown.
 */
fun setEmojiTextSimple(view: EmojiTextView, textContent: String) {
    val excludeRangeList = arrayListOf<EmojiTextView.ExcludeRange>()
    MentionUtils.addMentionSpans(view.context, view, SpannableString(textContent), null, excludeRangeList)
    view.applyEmojiSpans(textContent, excludeRangeList)
    view.post(EmojiTextRefreshTask(view, 2))
}
}
