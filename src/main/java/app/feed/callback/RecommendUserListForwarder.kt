/*
 * Hands a non-null RecommendUserList to onList; a null list is ignored, so onList never receives
 * null.
 */
package app.feed.callback

import com.normelix.gartalor.local.bean.RecommendUserList

class RecommendUserListForwarder(
    private val onList: (RecommendUserList) -> Unit,
) : (RecommendUserList?) -> Unit {

    override fun invoke(list: RecommendUserList?) {
        if (list != null) {
            onList.invoke(list)
        }
    }
}
