/*
 * Provides the comment input bar for live video, built on AtSearchUserView, with an optional emoji
 * row and @-mention search. onInitAttrs reads the emoji flag, and onInitListeners then inflates
 * the layout, binds the views, caps input length and wires the send button, so the flag only
 * shapes the layout if it is set before onInitListeners runs. Mention lookups go through the
 * externally assigned viewModel. Callers read the typed text through several views of the same
 * editor.
 */
package com.normelix.gartalor.ui.video.commnet

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.normelix.gartalor.R
import com.normelix.gartalor.view.AtEmojiEditTextView
import com.normelix.gartalor.view.AtSearchUserView
import app.dimen.UiUtils
import app.activity.EmojiManager
import app.mention2.ClearStateAction
import app.mention2.MentionCache
import app.mention2.MentionSpanHandler
import app.videocomment.AtDataViewModel
import app.videocomment.ForwardAction
import app.videocomment.LiveEmojiInsertHandler
import app.videocomment.ProfileMatchHandler

class LiveSendCommentPopView
constructor(context: Context, attrs: AttributeSet?) : AtSearchUserView(context, attrs) {
    lateinit var editText: AtEmojiEditTextView
    lateinit var sendButton: TextView
    var emojiEnabled = false
    var viewModel: AtDataViewModel? = null
    var onSendBtnClickListener: OnClickListener? = null

    val editContent: String?
        get() = editText.text?.toString()

    // Wraps the current editor text in a new SpannableString, so mention and emoji spans are kept.
    val editSpannableString: SpannableString?
        get() = SpannableString(editText.text)

    val editable: Editable?
        get() = editText.text

    val input: AtEmojiEditTextView
        get() = editText

    // Also empties the shared MentionCache.pendingNicks, so nicknames picked for the cleared text
    // do not carry over to the next comment.
    fun clearInput() {
        editText.text?.clear()
        MentionCache.pendingNicks.clear()
    }

    fun setEditContent(text: String) {
        editText.setText(text)
        // Moves the cursor to the end of the new text; a null text gives position 0.
        editText.setSelection(editText.text?.length ?: 0)
    }

    override fun onInitViews() {}

    @SuppressLint("CustomViewStyleable")
    override fun onInitAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        // Passing 0 as defStyleRes means no default style resource is applied.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SendCommentPopView, defStyleAttr, DEFAULT_VALUE)
        // Reads the styleable entry at index 1; it stays false when the attribute is absent.
        emojiEnabled = ta.getBoolean(1, false)
        ta.recycle()
    }

    override fun onInitListeners() {
        inflate(context, R.layout.live_view_send_comment_pop, this)
        editText = findViewById(R.id.edit_send_comment)
        mEmptyView = findViewById(R.id.no_user_text)
        editText.run {
            // Caps input at 499 characters and replaces any filters set in the layout.
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(499))
        }
        sendButton = findViewById(R.id.text_send_comment)
        // The listener is read at click time, so onSendBtnClickListener may be assigned after
        // initialisation.
        sendButton.setOnClickListener { onSendBtnClickListener?.onClick(it) }

        if (emojiEnabled) {
            emojiListView = findViewById(R.id.emoji_list)
            emojiListView.updateData(EmojiManager.emojis)
            emojiListView.visibility = View.VISIBLE
            emojiListView.itemClickListener = LiveEmojiInsertHandler(this)
        }
        updateBottomMargin(emojiEnabled)
    }

    fun setReplyCommentHint(targetNickname: String) {
        // The hint is the reply prefix plus the nickname, so "abc" gives "回复:abc".
        editText.hint = "回复:$targetNickname"
    }

    // Uses a 4dp bottom margin when the emoji row is shown and 12dp otherwise; reassigning
    // layoutParams makes the new margin take effect.
    fun updateBottomMargin(b: Boolean) {
        val marginLayoutParams = editText.layoutParams as ViewGroup.MarginLayoutParams
        if (b) {
            marginLayoutParams.bottomMargin = UiUtils.dpToPx(4)
        } else {
            marginLayoutParams.bottomMargin = UiUtils.dpToPx(12)
        }
        editText.layoutParams = marginLayoutParams
    }

    // The visible argument is not read; with emoji enabled the emoji list is always shown with the
    // 4dp margin.
    override fun setResultVisible(visible: Boolean) {
        //仅emoji列表有需要此操作
        if (emojiEnabled) {
            emojiListView.visibility = View.VISIBLE
            updateBottomMargin(true)
        }
        if (this.emojiEnabled) {
            this.emojiListView.visibility = View.VISIBLE
            updateBottomMargin(true)
        }
    }

    override fun bindSearch(keyword: String, clearSearch: ClearStateAction, addMentionSpan: MentionSpanHandler) {
        // Without a viewModel the search state is cleared at once and no lookup is made.
        val dataViewModel = viewModel ?: run {
            clearSearch()
            return
        }
        dataViewModel.searchAtData(
            keyword,
            ForwardAction(clearSearch),
            ProfileMatchHandler(keyword, clearSearch, addMentionSpan)
        )
    }

    override fun resetSearch() {}

    override fun search(keyword: String, isLoadMore: Boolean) {}

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
