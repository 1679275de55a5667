/*
 * Handles each load-more page and appends it to the activity's rows. It sets hasMore from the
 * remaining count and stops the refresh spinner.
 */
package app.ui.list

import app.binding3.FooterRecyclerBinding
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.SimpleListItem

internal class ListResultHandler(private val activity: SimpleListActivity<SimpleListItem>) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        @Suppress("UNCHECKED_CAST")
        val response = p1 as CommonListWrapper<SimpleListItem>
        val hasMoreTmp = response.remain > 0
        // Set before appendItems so that its footer check sees this page's value, e.g. remain 0
        // adds the end footer.
        activity.hasMore = hasMoreTmp
        // A non-null lists field wins over list.
        val lists = if (response.lists != null) response.lists else response.list
        activity.viewBinding<FooterRecyclerBinding>().refreshLayout.isRefreshing = false
        activity.appendItems(lists, true)
    }

}
