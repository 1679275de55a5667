/*
 * Vertical list that rebuilds one poll option row per option on every setCenterContent call. It
 * first sums all vote counts and collects them in option order. Each row then receives the full
 * count array, the total, its index, whether the user voted for it and whether no selection exists
 * yet.
 */
package com.normelix.gartalor.local.feed.hotdiscussion.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import app.dimen.UiUtils
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.feed.item.view.FeedPollOptionItemVIew

class HotDiscussionMultipleChoiceItemView : LinearLayoutCompat {

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        orientation = VERTICAL
    }

    fun setCenterContent(data: FeedDetailContentData) {
        val itemHeight = UiUtils.dpToPx(44)
        val margin = UiUtils.dpToPx(10)
        val nums = mutableListOf<Int>()
        var votedCount = 0
        // Clears earlier rows so repeated binds do not stack duplicates; with null options the
        // list stays empty.
        removeAllViews()
        data.options?.forEach {
            votedCount += it.num
            nums.add(it.num)
        }
        data.options?.forEachIndexed { index, pollFeedOption ->
            val votedView = FeedPollOptionItemVIew(context)
            with(FeedPollOptionItemVIew) { votedView.bindPollOption(pollFeedOption, nums.toTypedArray(), votedCount, index, pollFeedOption.voted == 1, data.selected == null) }
            val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
            // Only rows after the first get the gap: three options take 3 × 44dp + 2 × 10dp =
            // 152dp.
            if (index != 0) {
                params.topMargin = margin
            }
            addView(votedView, params)
        }
    }
}
