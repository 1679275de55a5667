/*
 * Hosts a video comment panel made of a comment list above a comment edit bar, both taken from the
 * inflated layout. Clicks on the panel itself go to a SearchUserClickListener. Show and dismiss
 * animations are loaded once, and each gets a listener that receives this view. setCommentLineText
 * switches the edit bar between a dimmed placeholder state and an active state, while the click
 * callbacks are handed straight to CommentEditView.
 */
package com.normelix.gartalor.ui.video.commnet

import com.normelix.gartalor.local.feed.detail.view.FeedCommentListView
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.R
import app.mention2.SearchUserClickListener
import app.videocomment.PopHideListener
import app.videocomment.PopShowListener

class VideoCommentListPopView
constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    lateinit var commentListView: FeedCommentListView
    lateinit var commentEditView: CommentEditView

    var showing = false
    var showAnimation: Animation? = null
    var dismissAnimation: Animation? = null
    var onDismissListener: (() -> Unit)? = null

    init {
        inflate(context, R.layout.view_video_comment_list, this)
        commentEditView = findViewById(R.id.view_comment_edit)
        commentListView = findViewById(R.id.view_comment_list_inner)
        setOnClickListener(SearchUserClickListener(1))


        if (showAnimation == null) {
            // The 400ms duration replaces whatever duration the animation resource declares, and
            // the same value is used for dismissal.
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_feed_video_comment_show)?.apply {
                duration = 400
                setAnimationListener(PopShowListener(this@VideoCommentListPopView))
            }
        }
        if (dismissAnimation == null) {
            dismissAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_feed_video_comment_dismiss)?.apply {
                duration = 400
                setAnimationListener(PopHideListener(this@VideoCommentListPopView))
            }
        }
    }

    fun getCommentText(): String? {
        return commentEditView.getCommentText()
    }

    fun setCommentLineText(value: String?) {
        // A blank value, such as "   ", counts as empty. The bar then shows the hint string in 30%
        // white, and the send style is given a 40% white colour, the white5 background and false.
        if(value == null || value.isBlank()) {
            commentEditView.setCommentText(R.string.hit_input_say_something)
            commentEditView.setCommentTextColor(resources.getColor(R.color.white_30, null))
            commentEditView.applySendStyle(
                R.color.white_40,
                R.drawable.bg_54dp_corner_white5_color,
                false)
        } else {
            // Real text is shown in solid white, and the send style is given black, the brand
            // purple background and true.
            commentEditView.setCommentText(value)
            commentEditView.setCommentTextColor(Color.WHITE)
            commentEditView.applySendStyle(
                R.color.black,
                R.drawable.bg_20dp_corner_brand_purple_color,
                true)
        }
    }

    fun setOnCommentLineClickListener(listener: (() -> Unit)?) {
        commentEditView.onCommentLineClick = listener
    }

    fun setOnSendCommentClickListener(listener: (() -> Unit)?) {
        commentEditView.onSendCommentClick = listener
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
