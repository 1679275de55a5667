/*
 * Looks up the profile whose nick equals targetNick in a search result and hands its nick and
 * userId to onFound; a result with no entries runs onNotFound.
 */
package app.videocomment

import app.mention2.ClearStateAction
import app.mention2.MentionSpanHandler
import com.normelix.gartalor.local.bean.SearchProfileBean
import com.normelix.gartalor.ui.search.bean.Profile

class ProfileMatchHandler(private val targetNick: String,
                          private val onNotFound: ClearStateAction,
                          private val onFound: MentionSpanHandler) : Function1<SearchProfileBean, Unit> {
    override fun invoke(p1: SearchProfileBean) {
        val lists = p1.lists
        if (lists.isNullOrEmpty()) {
            onNotFound.invoke()
        } else {
            val profile = Profile()
            // Exact string comparison; later matches overwrite earlier ones, and with no match
            // onFound still runs with a fresh Profile's fields.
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
