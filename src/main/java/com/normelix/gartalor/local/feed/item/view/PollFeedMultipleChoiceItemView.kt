/*
 * Routes non-null poll data to the center part and then to the bottom part of a multiple-choice
 * poll item. Null data returns without changing anything.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.normelix.gartalor.local.bean.FeedDetailContentData

class PollFeedMultipleChoiceItemView (context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private fun setContent(data: FeedDetailContentData?) {
        if (data == null) {
            return
        }
        // The center part is filled before the bottom part.
        setCenterContent(data)
        setBottomContent(data)
    }

    private fun setBottomContent(data: FeedDetailContentData) {

    }

    private fun setCenterContent(data: FeedDetailContentData) {

    }
}
