/*
 * Gives room-owner messages an owner tag image and lays it into the message builder. buildSpan
 * returns null unless the sender is the owner and tips is non-empty. Spans are cached in ChatCache
 * by tips text, so the drawable is loaded once per distinct text. layoutLine takes that result: on
 * null it adds nothing, otherwise it adds one character carrying the image and a space after it.
 */
package live.message.span

import android.text.SpannableStringBuilder
import android.text.Spanned

import androidx.core.content.ContextCompat
import app.dimen.UiUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.live.livemessage.model.LiveMessageModel
import com.normelix.gartalor.live.livemessage.view.DrawablePaintTextView
import livechat.ChatCache
import ui.drawable.WeakDrawableSpan

class OwnerTagSpanProvider : LiveMessageSpanner {
    override fun buildSpan(
        model: LiveMessageModel,
        tagTextView: DrawablePaintTextView
    ): WeakDrawableSpan? {
        return if (model.isRoomOwner) {
            if (model.tips.isNullOrEmpty()) return null
            // Owner tag spans are cached per tips text
            ChatCache.lazyInstance.value.run {
                // The ?: "" only satisfies nullability, because empty or null tips already
                // returned above; on a cache miss the drawable is bounded to 26 by 14 dp before
                // being wrapped and stored.
                stringCache[model.tips ?: ""] ?: WeakDrawableSpan(
                    ContextCompat.getDrawable(tagTextView.context, R.drawable.ic_live_owner_tag)?.apply {
                        setBounds(0, 0, UiUtils.dpToPx(26), UiUtils.dpToPx(14))
                    }
                ).also {
                    stringCache[model.tips ?: ""] = it
                }
            }
        } else null
    }

    override fun layoutLine(span: WeakDrawableSpan?, start: Int, builder: SpannableStringBuilder): Int {
        var length = 0
        if (span != null) {
            // The image span replaces this placeholder space; the second space separates the tag
            // from the next segment, so 2 is returned.
            builder.append(" ")
            builder.setSpan(
                span,
                start,
                start + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            length++
            builder.append(" ")
            length++
        }
        return length
    }
}
