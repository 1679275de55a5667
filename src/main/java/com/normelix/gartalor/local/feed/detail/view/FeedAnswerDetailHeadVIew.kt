/*
 * Shows an answer's header in the feed detail screen: a line with a blue prefix followed by the
 * referenced title, above an answer head view that receives the same data. setData fills both
 * parts and rebinds the click on the detail row every time it is called. The answer head's clicks
 * go through FeedAnswerHeadClick, which is given this view. Gesture state is not stored here; it
 * is read live from the top activity.
 */
package com.normelix.gartalor.local.feed.detail.view

import app.activity.ActivityTracker2
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.normelix.gartalor.R
import feed.share.FeedShareActivity
import com.normelix.gartalor.local.bean.FeedDetailSource

import app.click.ActionClickListener3
import feed.detail.FeedAnswerHeadClick
import feed.detail.FeedDetailView

class FeedAnswerDetailHeadVIew(
    context: Context
) : ConstraintLayout(context), FeedDetailView {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val detailView: TextView
    private val detailLayout: LinearLayoutCompat
    private val answerHeadView: StandPointFeedDetailHeadView

    init {
        // Inflating into this view must come first, because the findViewById calls below search
        // the inflated children.
        View.inflate(this.context, R.layout.view_home_answer_head_item, this)
        detailView = findViewById(R.id.topic_text)
        detailLayout = findViewById(R.id.detail_layout)
        answerHeadView = findViewById(R.id.answer_head_layout)
        answerHeadView.onClickListener = FeedAnswerHeadClick(this)
    }

    /**
     * True only while a pinch runs on the FeedShareActivity on top; any other top activity gives
     * false. Assignments are ignored: the value is read from the top activity.
     */
    override var gestureDetectorDoing: Boolean
        get() {
            if (ActivityTracker2.getTopActivity() is FeedShareActivity<*>) {
                val activity = ActivityTracker2.getTopActivity() as FeedShareActivity<*>
                return activity.gestureDetectorDoing
            }
            return false
        }
        set(value) {}

    override fun setData(data: FeedDetailSource) {
        // If the reference or its title is null, the string template prints the word null after
        // the prefix.
        val str = "回答了：${data.reference?.title}"

        // The span runs from index 0 to 4, which covers exactly the four characters of the prefix,
        // so only the prefix turns blue and the title keeps the view's own text color.
        val styledText = SpannableStringBuilder(str).apply {
            // 设置蓝色 span
            setSpan(
                ForegroundColorSpan(Color.parseColor("#5566FF")),
                0,
                4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        detailView.text = styledText
        answerHeadView.setCurDetailTheme(3)
        answerHeadView.setData(data)

        // Each setData call replaces the previous listener with a new one that holds this data, so
        // row clicks always carry the latest data.
        detailLayout.setOnClickListener(ActionClickListener3(
            2,
            this,
            data
        ))
    }


    /**
     * Backing store for onClickListener below.
     */
    private var clickCallback: (() -> Unit)? = null

    /**
     * Only stores the callback; a double tap on the answer head runs it (FeedAnswerHeadClick).
     */
    override var onClickListener: (() -> Unit)?
        get() = clickCallback
        set(value) {
            clickCallback = value
        }

}
