package app.color

import android.text.SpannableString
import com.galravan.photonim.imbase.chat.adapter.chat.EmojiTextRefreshTask
import com.galravan.photonim.imbase.chat.adapter.chat.EmojiTextUpdateTask
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.bean.BasicUserNickData
import app.mention.MentionUtils

/**
 * Mentions are added first because they fill excludeRangeList, which applyEmojiSpans then uses to
 * skip those ranges.
 */
fun EmojiTextView.setEmojiText(textContent: String, mentionList: List<BasicUserNickData>?) {
    val excludeRangeList = arrayListOf<EmojiTextView.ExcludeRange>()
    val spanStr =
        MentionUtils.addMentionSpans(context, this, SpannableString(textContent), mentionList, excludeRangeList)
    applyEmojiSpans(spanStr, excludeRangeList)
    // Runs on the view's queue after this call returns.
    post(EmojiTextUpdateTask(this, 1))
}


/*
 * Mention spans only fill the exclude ranges; the plain text is shown.
 */
fun EmojiTextView.setEmojiTextSimple(textContent: String) {
    val excludeRangeList = arrayListOf<EmojiTextView.ExcludeRange>()
    // Called only to fill excludeRangeList. The spannable it returns is unused.
    MentionUtils.addMentionSpans(context, this, SpannableString(textContent), null, excludeRangeList)
    applyEmojiSpans(textContent, excludeRangeList)
    post(EmojiTextRefreshTask(this, 2))
}
