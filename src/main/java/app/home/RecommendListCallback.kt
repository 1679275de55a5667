/*
 * Forwards a non-null RecommendUserList to the wrapped callback and drops a null one.
 */
package app.home

import com.normelix.gartalor.local.bean.RecommendUserList

class RecommendListCallback(
    private val callback: (RecommendUserList) -> Unit,
) : (RecommendUserList?) -> Unit {

    override fun invoke(p1: RecommendUserList?) {
        p1?.let(callback)
    }
}
