/*
 * Runnable that, when run, saves an EmojiTextView's current text as its original text, choosing
 * how by mode.
 */
package com.galravan.photonim.imbase.chat.adapter.chat

import com.normelix.gartalor.local.answer.AnswerItemView
import com.normelix.gartalor.view.EmojiTextView

/**
 * 按 mode 把 EmojiTextView 当前文本保存为原始文本的任务
 */
class EmojiTextRefreshTask(val textView: EmojiTextView, val mode: Int) : Runnable {
    override fun run() {
        // Mode 0 delegates to keepDesOriginalText; mode 1 and any other value both call
        // setOriginalText with the current text.
        when(mode) {
            0 -> ChatActivitiesShareItemLeft.keepDesOriginalText(textView)
            1 -> AnswerItemView.DEFAULT_STATE.let {
                textView.setOriginalText(textView.text)
            }
            else -> textView.setOriginalText(textView.text)
        }
    }
}
