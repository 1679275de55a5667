/*
 * Appends the sender's nick in a translucent white and returns the number of characters added. For
 * chat messages it adds a colon after the nick. Coming and bulletin messages get no nick segment
 * and leave the builder unchanged.
 */
package live.message.span

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.normelix.gartalor.live.livemessage.model.LiveMessageModel

class NickSpanApplier : LiveMessageMeasurer {
    val nickSpan: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#80FFFFFF"))

    override fun computeOffset(model: LiveMessageModel, start: Int, builder: SpannableStringBuilder): Int {
        if (model.messageType == LiveMessageModel.TYPE_COMING || model.messageType == LiveMessageModel.TYPE_BULLETIN) {
            return 0
        }
        var length: Int
        val nick = model.nick
        length = nick.length
        builder.append(nick)
        // Example: the nick "Ann" on a chat message becomes "Ann:", and 4 is returned; for other
        // types 3 is returned.
        if (model.messageType == LiveMessageModel.TYPE_MESSAGE) {
            builder.append(":")
            length++
        }
        builder.setSpan(nickSpan, start, start + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return length
    }
}
