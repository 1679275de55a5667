/*
 * Emoji-picker callback for the live comment pop view: non-empty emoji text is wrapped in square
 * brackets, e.g. smile becomes [smile], and inserted into its edit text.
 */
package app.videocomment

import com.normelix.gartalor.ui.video.commnet.LiveSendCommentPopView
import com.normelix.gartalor.view.bean.EmojiBean

class LiveEmojiInsertHandler(private val popView: LiveSendCommentPopView) : Function1<EmojiBean?, Unit> {
    override fun invoke(p1: EmojiBean?) {
        val text = p1?.text
        if (!text.isNullOrEmpty()) {
            val emojiText = '['.toString() + p1?.text + ']'
            popView.editText.insertText(emojiText)
        }
    }

}
