/*
 * Handles one page of the blocked-user list: a non-null page is passed to onPage, and a null
 * result calls onEmpty.
 */
package app.setting

import com.normelix.gartalor.local.bean.BlackListItemBean
import com.normelix.gartalor.local.bean.CommonListWrapper

class BlackListPageCallback(
    private val pager: BlackListPagingSource,
    private val onPage: (CommonListWrapper<BlackListItemBean>) -> Unit,
    private val onEmpty: () -> Unit,
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        val result = it as CommonListWrapper<BlackListItemBean>?
        if (result != null) {
            // The offset moves forward only while the server reports remaining items; for example,
            // offset 0 with page size 20 becomes 20.
            if (result.remain > 0) Unit.also { pager.pageOffset += pager.pageSize }
            onPage(result)
        } else {
            onEmpty()
        }
    }
}
