/*
 * Provides the comment bar at the bottom of the feed detail: a comment line and a send button,
 * each given a click handler that is handed this view. Callers fill and style the line through the
 * setters and read it back with getCommentText.
 */
package com.normelix.gartalor.local.feed.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.normelix.gartalor.R

class FeedCommentEditView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val sendTextView: TextView
    private val commentLineView: TextView

    var onSendCommentClick: (() -> Unit)? = null
    var onCommentLineClick: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_feed_comment_edit, this)

        sendTextView = findViewById(R.id.text_comment_send)
        commentLineView = findViewById(R.id.text_comment_edit_line)

        setBackgroundColor(context.getColor(R.color.color_primary_bg))

        sendTextView.setOnClickListener(ViewClickRouter(19, this))
        commentLineView.setOnClickListener(ClickDispatcher(15, this))
    }

    /**
     * Returns plain text, because toString drops any styling spans.
     */
    fun getCommentText(): String? {
        return commentLineView.text?.toString()
    }

    fun setCommentText(text: String) {
        commentLineView.text = text
    }

    fun setCommentTextColor(color: Int) {
        commentLineView.setTextColor(color)
    }

    /**
     * Takes a string resource id, not a literal; the Int parameter type is what selects this
     * overload over the String one.
     */
    fun setCommentText(string: Int) {
        commentLineView.setText(string)
    }
}
