/*
 * Card layout that, after inflation, binds a left and a right content panel and can force both to
 * the height of the taller one. The sync reads measuredHeight, so it only gets real values after a
 * measure pass. It then writes the chosen height into both panels' layout params.
 */
package com.normelix.gartalor.local.feed.hotdiscussion.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.R
import com.normelix.gartalor.local.feed.item.view.PollFeedItemBottomView
import com.talvetra.momo.android.view.RoundCornerFrameLayout

class HotDiscussionItemView : ConstraintLayout {

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    companion object {
        // Example: left 120 and right 90 give both 120; equal heights take the else branch, which
        // sets that same value.
        private fun HotDiscussionItemView.syncContentHeights() {
            val leftHeight = leftContentView.measuredHeight
            val rightHeight = rightContentView.measuredHeight
            if (leftHeight > rightHeight){
                setContentHeight(leftHeight)
            } else {
                setContentHeight(rightHeight)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val avatarView = findViewById<PollFeedItemBottomView>(R.id.avatar_view)
        val entranceText = findViewById<RoundCornerFrameLayout>(R.id.entrance_text)
        leftContentView = findViewById(R.id.left_content)
        rightContentView = findViewById(R.id.right_content)
        val pkView = findViewById<HotDiscussionPollItemView>(R.id.poll_root)
        val title = findViewById<TextView>(R.id.title)

    }

    private fun setContentHeight(height: Int){
        rightContentView.layoutParams.height = height
        leftContentView.layoutParams.height = height
        // Reassigning the same params object goes through setLayoutParams, which requests a new
        // layout; changing the height field alone would not re-lay out the panels.
        rightContentView.layoutParams = rightContentView.layoutParams
        leftContentView.layoutParams = leftContentView.layoutParams
    }
    /**
     * Both panels are lateinit and set in onFinishInflate, so setContentHeight must not run before
     * inflation.
     */
    private lateinit var leftContentView: HotDiscussionContentView
    private lateinit var rightContentView: HotDiscussionContentView
}
