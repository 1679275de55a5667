/*
 * Appends a live message's body text to a shared SpannableStringBuilder and colors it by message
 * type. Coming and bulletin messages each get their own color. Chat messages are white and also
 * get a ClickableNickSpan on each "@nick " mention. Any other type is orange. The caller passes
 * start as the builder's current length and uses the returned length to advance its offset for the
 * next segment.
 */
package live.message.span

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import com.normelix.gartalor.live.livemessage.model.LiveMessageModel

import java.util.regex.Pattern

import app.color.FlagHolder

class MessageTextApplier : LiveMessageMeasurer {
    /**
     * One instance of each span is kept per applier; setSpan on a span already attached to the
     * same builder moves it, so on a given builder each color stays only on the range set most
     * recently.
     */
    val messageSpan: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#ffffff"))
    val orangeSpan: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#ff6600"))
    val comingSpan: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#FFC0C0"))
    val bulletinSpan: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#9BE8E5"))

    /**
     * Example: the builder holds "Ann:" (length 4) and start is 4; the chat text "hi" is appended
     * and colored over 4 to 6, and 2 is returned.
     */
    override fun computeOffset(model: LiveMessageModel, start: Int, builder: SpannableStringBuilder): Int {
        val text: String
        var length: Int
        when (model.messageType) {
            LiveMessageModel.TYPE_COMING -> {
                text = model.commingMessage
                length = text.length
                builder.append(text)
                // INCLUSIVE_INCLUSIVE means text inserted later at either edge of this range also
                // takes the color.
                builder.setSpan(comingSpan, start, start + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            LiveMessageModel.TYPE_BULLETIN -> {
                text = model.text
                length = text.length
                builder.append(text)
                builder.setSpan(bulletinSpan, start, start + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            else -> {
                text = model.text
                // Types other than coming, bulletin and chat fall through to the orange branch
                // below.
                if (model.messageType == LiveMessageModel.TYPE_MESSAGE) {
                    length = text.length
                    builder.append(text)
                    builder.setSpan(messageSpan, start, start + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    val user = model.ats
                    if (!user.isNullOrEmpty()) {
                        for (user1 in user) {
                            if (TextUtils.isEmpty(user1.nick)) continue
                            try {
                                val pattern =
                                    Pattern.compile("@" + user1.nick + " ", Pattern.LITERAL)
                                // The matcher scans the whole builder rather than only this
                                // message, so an "@nick " that appears in an earlier segment also
                                // gets a span.
                                val matcher = pattern.matcher(builder)
                                // The clickable part leaves out the trailing space
                                while (matcher.find()) {
                                    // Example: "@Bob " found at 10 to 15 gives a span over 10 to
                                    // 14, which covers just "@Bob".
                                    builder.setSpan(
                                        ClickableNickSpan(),
                                        matcher.start(),
                                        matcher.end() - 1,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            } catch (e: Exception) {
                                // An exception for one nick is caught here, so the loop goes on
                                // with the remaining nicks.
                                e.toString()
                                FlagHolder.checkFlagAlt()
                            }
                        }
                    }
                } else {
                    length = text.length
                    builder.append(text)
                    builder.setSpan(orangeSpan, start, start + length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
        }
        return length
    }
}
