/*
 * An edit text whose from, withEmoji and emojiSize come from XML attributes. setupAtHandler pulls
 * an AtHelper from ServiceLocator, copies those values and the search view into it, and routes
 * every text change through it. The setters for from, withEmoji and the search view reach the
 * helper only if they are called before setupAtHandler, because it copies the values once.
 * Selecting a mention and reading the selected users both go straight to the helper.
 */
package com.normelix.gartalor.view

import app.activity.EmojiManager
import app.dimen.UiUtils
import app.router.ServiceLocator
import helper.AtHelper

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.ralrarix.mln.kit.wrapper_fundamental.R

class AtEmojiEditTextView(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs) {
    var selectionChangedListener: ((Int) -> Unit)? = null
    private var textChangedListener: ((String?) -> Unit)? = null
    private var afterTextChangedListener: ((Editable?) -> Unit)? = null
    private var atSearchUserView: AtSearchUserView? = null
    var atHandler: AtHelper? = null
    private var from: String = ""
    private var withEmoji: Boolean = false
    /**
     * Defaults to 24 dp in pixels; the emojiSize attribute overrides it when present.
     */
    private var emojiSize: Int = UiUtils.dpToPx(24)

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.AtEmojiEditTextView, 0, 0
        )
        from = typedArray.getString(R.styleable.AtEmojiEditTextView_from) ?: ""
        withEmoji = typedArray.getBoolean(R.styleable.AtEmojiEditTextView_withEmoji, false)
        emojiSize =
            typedArray.getDimensionPixelSize(R.styleable.AtEmojiEditTextView_emojiSize, emojiSize)

        typedArray.recycle()
    }

    /**
     * Each call adds another TextWatcher, so calling it twice delivers every change twice to the
     * helper and the listeners.
     */
    fun setupAtHandler() {
        atHandler = ServiceLocator.of(
            AtHelper::class.java
        ).get()
        atHandler?.from = from
        atHandler?.atSearchUserView = atSearchUserView
        atHandler?.withEmoji = withEmoji
        atHandler?.spanColor = emojiSize
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                atHandler?.onTextChanged(this@AtEmojiEditTextView, s ?: "", start, before, count)
                // Passes only the newly inserted text: for start 3 and count 2 that is characters
                // 3 and 4. A pure deletion, with count 0, gives an empty string.
                textChangedListener?.invoke(s?.subSequence(start, count + start)?.toString())
            }

            override fun afterTextChanged(s: Editable?) {
                afterTextChangedListener?.invoke(s)
            }
        })
    }

    fun insertText(key: String?) {
        if (key.isNullOrEmpty()) {
            return
        }
        val cursorPos = selectionStart
        val edit = editableText
        val mentionHandler = atHandler
        // When the key is a mention trigger, the cursor position from before the insert is stored
        // in the companion field, which every instance shares.
        if (mentionHandler != null && mentionHandler.isAtTrigger(key)) {
            savedCursorPosition = cursorPos
        }
        // A cursor inside the text inserts at that position. A cursor at the end, or -1 when there
        // is no selection, appends instead.
        if (cursorPos in 0 until edit.length) {
            edit.insert(cursorPos, key)
        } else {
            edit.append(key)
        }
    }

    fun setTextChangedListener(textChangedListener: ((String?) -> Unit)?) {
        this.textChangedListener = textChangedListener
    }

    fun setAfterTextChangedListener(textChangedListener: ((Editable?) -> Unit)?) {
        this.afterTextChangedListener = textChangedListener
    }

    fun setAtSearchUserView(atSearchUserView: AtSearchUserView?) {
        this.atSearchUserView = atSearchUserView
    }

    fun setFrom(from: String) {
        this.from = from
    }

    fun setWithEmoji(withEmoji: Boolean) {
        this.withEmoji = withEmoji
    }

    fun setAtSearchEnabled(enabled: Boolean) {
        atHandler?.isComposing = enabled
    }

    fun putSelectedUser(nickname: String, userId: String) {
        atHandler?.replaceWithMention(nickname, userId)
    }

    fun getSelectedUserInfo(): HashMap<String, String>? {
        @Suppress("UNCHECKED_CAST")
        return atHandler?.selectedUserInfo as HashMap<String, String>?
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EmojiManager.emojis
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        selectionChangedListener?.invoke(selStart)
        // This also hides the results when atHandler is null, because an Int never equals null.
        if (selStart != atHandler?.cursorPos) {
            atSearchUserView?.setResultVisible(false)
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        return if (id == android.R.id.paste) { //去掉粘贴内容中带的样式
            super.onTextContextMenuItem(android.R.id.pasteAsPlainText)
        } else {
            super.onTextContextMenuItem(id)
        }
    }

    companion object {
        /**
         * Starts at -1; insertText writes it only for trigger keys.
         */
        var savedCursorPosition = -1
    }
}
