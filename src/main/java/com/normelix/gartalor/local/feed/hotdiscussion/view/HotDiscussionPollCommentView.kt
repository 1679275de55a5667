/*
 * Comment row that looks up its avatar, comment text and tag views after inflation and has private
 * helpers to fill them. Comment text gets mention spans first, then emoji spans. The tag
 * background is computed by ColorUtils from a fixed color and the first tag's bgColor1.
 */
package com.normelix.gartalor.local.feed.hotdiscussion.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.view.EmojiTextView
import com.talvetra.momo.android.view.RoundCornerFrameLayout
import com.mm.recorduisdk.widget.RoundCornerImageView
import app.color.ColorUtils
import app.mention.MentionUtils

class HotDiscussionPollCommentView : LinearLayoutCompat {
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<RoundCornerImageView>(R.id.avatar)
        commentView = findViewById(R.id.comment)
        tagView = findViewById(R.id.tag)
    }

    private fun setCommentText(item: FeedCommentDetail?){
        // The same list goes to both span calls, so any ranges the mention step records are
        // skipped when emoji spans are applied.
        val excludeRanges = arrayListOf<EmojiTextView.ExcludeRange>()
        val desc = MentionUtils.addMentionSpans(commentView.context, commentView, SpannableString(item?.content), item?.ats, excludeRanges)
        commentView.applyEmojiSpans(desc, excludeRanges)
        // post runs the copy later on the UI thread, so setOriginalText gets the text as it stands
        // then, not at this moment.
        commentView.post { commentView.setOriginalText(commentView.text) }
    }

    private fun setTags(item: FeedCommentDetail) {
        item.user?.tags?.let {
            // The loop breaks after the first tag, so only that tag sets the color; a null or
            // empty list leaves the background unchanged.
            for (tag in it) {
                tagView.setBackgroundColor(ColorUtils.parseArgbFloatAlpha(Color.parseColor("#D05352"), tag.bgColor1))
                break
            }
        }
    }

    private lateinit var commentView: EmojiTextView
    private lateinit var tagView: RoundCornerFrameLayout
}
