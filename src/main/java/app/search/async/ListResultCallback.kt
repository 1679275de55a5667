/*
 * Routes a nullable list of SexManualEntranceViewData: any non-null list, even an empty one, goes
 * to onSuccess, and only null triggers onEmpty.
 */
package app.search.async

import com.normelix.gartalor.local.feed.header.view.SexManualEntranceViewData
import com.normelix.gartalor.ui.search.fragment.SearchContentResultFragment

class ListResultCallback(
    private val onEmpty: () -> Unit,
    private val onSuccess: (List<SexManualEntranceViewData>) -> Unit,
) : Function1<List<SexManualEntranceViewData>?, Unit> {
    override fun invoke(items: List<SexManualEntranceViewData>?) {
        if (items != null) {
            onSuccess(items)
        } else {
            onEmpty()
        }
    }
}
