/*
 * Searches a result list for a profile whose nick equals the typed nick and reports that profile's
 * nick and userId to onMatched. A null or empty list, or a list with no such profile, calls
 * onNotFound, so exactly one callback runs for each result.
 */
package app.mention2

import com.normelix.gartalor.ui.search.bean.Profile
import com.normelix.gartalor.ui.search.bean.PublishProfileInfoList

internal class ProfileLookupHandler(
    private val nick: String,
    private val onNotFound: () -> Unit,
    private val onMatched: (String, String) -> Unit,
) : Function1<PublishProfileInfoList, Unit> {
    override fun invoke(resultList: PublishProfileInfoList) {
        val items = resultList.lists
        if (items != null && !items.isEmpty()) {
            // The last profile whose nick equals the typed one wins.
            var matched: Profile? = null
            val i = items.iterator()
            while (i.hasNext()) {
                val item = i.next()
                // The comparison is exact and case-sensitive; an item with a null profile never
                // matches.
                if (nick == item.profile?.nick) {
                    matched = item.profile
                }
            }
            if (matched != null) {
                onMatched(matched.nick, matched.userId)
            } else {
                onNotFound()
            }
        } else {
            onNotFound()
        }
    }
}
