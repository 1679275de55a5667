/*
 * Resolves a nickname against search results: an empty or null list runs onNotFound, otherwise
 * onFound receives the nick and userId of the matching entry.
 */
package app.videocomment

import app.mention2.ClearStateAction
import app.mention2.MentionSpanHandler
import com.normelix.gartalor.local.bean.SearchProfileBean
import com.normelix.gartalor.ui.search.bean.Profile

class ProfileMatchFallbackHandler(private val targetNick: String,
                                  private val onNotFound: ClearStateAction,
                                  private val onFound: MentionSpanHandler) : Function1<SearchProfileBean, Unit> {
    override fun invoke(p1: SearchProfileBean) {
        val lists = p1.lists
        if (lists.isNullOrEmpty()) {
            onNotFound.invoke()
        } else {
            val profile = Profile()
            // Matching is exact and case-sensitive; if several entries match the last one wins,
            // and if none does onFound gets the untouched fields of a new Profile.
            p1.lists?.forEach { _bean ->
                if (targetNick == _bean.profile?.nick) {
                    profile.nick = _bean.profile?.nick ?: ""
                    profile.userId = _bean.profile?.userId ?: ""
                }
            }
            onFound.invoke(profile.nick, profile.userId)
        }
    }

}
