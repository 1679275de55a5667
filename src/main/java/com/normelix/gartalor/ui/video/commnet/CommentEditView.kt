package com.normelix.gartalor.ui.video.commnet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.feed.drag.SendButtonClickListener
import app.follow.callbacks.ClickHandler
import com.normelix.gartalor.R

/**
 * The comment line and send button under the video comment list. A tap on the line runs
 * onCommentLineClick (the input opens), a tap on send runs onSendCommentClick; applySendStyle
 * colours the send button for an empty or a written comment.
 */
class CommentEditView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    companion object {
        const val DEFAULT_INT = 0
    }

    private val sendTextView: TextView
    private val commentLineView: TextView

    var onSendCommentClick: (() -> Unit)? = null
    var onCommentLineClick: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.view_comment_edit, this)
        sendTextView = findViewById(R.id.text_comment_send)
        commentLineView = findViewById(R.id.text_comment_edit_line)
        sendTextView.setOnClickListener(ClickHandler(ClickHandler.TYPE_COMMENT_SEND, this))
        commentLineView.setOnClickListener(SendButtonClickListener(18, this))
    }

    /** Null when the line holds no text object. */
    fun getCommentText(): String? = commentLineView.text?.toString()

    fun setCommentText(text: String) {
        commentLineView.text = text
    }

    /** The Int is a string resource id. */
    fun setCommentText(string: Int) {
        commentLineView.setText(string)
    }

    fun setCommentTextColor(color: Int) {
        commentLineView.setTextColor(color)
    }

    /** Send button text colour and background (resource ids); enabled tells whether it can send. */
    fun applySendStyle(textColorRes: Int, backgroundRes: Int, enabled: Boolean) {
        sendTextView.setTextColor(context.getColor(textColorRes))
        sendTextView.setBackgroundResource(backgroundRes)
        sendTextView.isEnabled = enabled
    }
}
