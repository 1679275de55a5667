/*
 * Routes non-null poll data to the bottom part of a PK poll item view. Null data returns before
 * any part is touched.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.normelix.gartalor.local.bean.FeedDetailContentData

class PollFeedPKItemVIew(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private fun setContent(data: FeedDetailContentData?) {
        if (data == null) {
            return
        }
        setBottomContent(data)
    }

    private fun setBottomContent(data: FeedDetailContentData) {

    }


}
