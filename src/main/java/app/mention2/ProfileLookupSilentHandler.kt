/*
 * Uses the same nick match as ProfileLookupHandler and reports the last matching profile's nick
 * and userId to onMatched. A null or empty list calls onEmpty, but a non-empty list with no
 * matching nick returns without calling either callback.
 */
package app.mention2

import com.normelix.gartalor.ui.search.bean.Profile
import com.normelix.gartalor.ui.search.bean.PublishProfileInfoList

internal class ProfileLookupSilentHandler(
    private val nick: String,
    private val onEmpty: () -> Unit,
    private val onMatched: (String, String) -> Unit,
) : Function1<PublishProfileInfoList, Unit> {
    override fun invoke(resultList: PublishProfileInfoList) {
        val items = resultList.lists
        if (items != null && !items.isEmpty()) {
            var matched: Profile? = null
            val i = items.iterator()
            while (i.hasNext()) {
                val item = i.next()
                if (nick == item.profile?.nick) {
                    matched = item.profile
                }
            }
            if (matched != null) {
                onMatched(matched.nick, matched.userId)
                return
            }
            return
        } else {
            onEmpty()
        }
    }
}
