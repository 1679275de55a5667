/*
 * Runs after a mention lookup with the matched nick and userId. Only when the typed nick is
 * non-empty and equals the matched one does it store the nick under the userId in the watcher's
 * selectedUserInfo and colour the text from atStart to start + end with AtHelper's colour. Either
 * way it then hides the search results and sets atStart back to -1.
 */
package app.mention2

import android.text.Editable
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import helper.AtHelper

class MentionSpanHandler(
    private val state: PublishWithAtDetectTextWatcher,
    private val text: Editable,
    private val nick: String,
    private val start: Int,
    private val end: Int,
) : Function2<String, String, Unit> {
    override fun invoke(matchedNick: String, userId: String) {
        val searchStart = state.atStart
        val insertStart = start + end

        // Colour the typed mention only when the search confirmed the exact nick.
        if (!TextUtils.isEmpty(nick) && nick == matchedNick) {
            state.selectedUserInfo!!.put(userId, matchedNick)
            val spanColor = AtHelper.ColorHolder.atColor
            val colorSpan = ForegroundColorSpan(spanColor)
            text.setSpan(colorSpan, searchStart, insertStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        state.hideSearchResult()
        state.atStart = -1
    }
}
