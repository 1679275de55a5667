/*
 * Emoji-picker callback for the send-comment pop view; null or empty emoji text is ignored,
 * otherwise text such as smile is inserted as [smile].
 */
package app.videocomment

import com.normelix.gartalor.ui.video.commnet.SendCommentPopView
import com.normelix.gartalor.view.bean.EmojiBean

class SendEmojiInsertHandler(private val popView: SendCommentPopView) : Function1<EmojiBean?, Unit> {
    override fun invoke(p1: EmojiBean?) {
        val text = p1?.text
        if (!text.isNullOrEmpty()) {
            val emojiText = '['.toString() + p1?.text + ']'
            popView.editText.insertText(emojiText)
        }
    }

}
