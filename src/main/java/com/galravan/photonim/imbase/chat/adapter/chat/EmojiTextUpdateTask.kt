/*
 * Runnable that saves an EmojiTextView's current text as its original text when run.
 */
package com.galravan.photonim.imbase.chat.adapter.chat

import com.normelix.gartalor.view.EmojiTextView

/**
 * 按 mode 把 EmojiTextView 当前文本保存为原始文本的任务
 */
class EmojiTextUpdateTask(val textView: EmojiTextView, val mode: Int): Runnable {
    override fun run() {
        // Mode 0 hands the view to keepTitleOriginalText; any other mode sets it directly.
        when(mode) {
            0 -> ChatActivitiesShareItemLeft.keepTitleOriginalText(textView)
            else -> textView.setOriginalText(textView.text)
        }
    }
}
