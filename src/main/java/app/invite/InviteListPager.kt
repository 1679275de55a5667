/*
 * Pages a user's invite list from the server in blocks of pageSize, keeping the next start index
 * in offset between calls. bindContent continues from the current offset, while handleAction first
 * resets offset to 0. Both then send the same request through loadPage and share its success and
 * failure callbacks.
 */
package app.invite

import app.ui.list.ListItemBinder
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.MyInviteListItemBean
import com.normelix.gartalor.net.ApiException
import app.toast.ToastUtil

class InviteListPager: ListItemBinder<MyInviteListItemBean>() {

    var offset = 0
    val pageSize = 20

    override fun bindContent(onFail: () -> Unit, onResult: (CommonListWrapper<MyInviteListItemBean>) -> Unit) {
        loadPage(onFail, onResult, false)
    }

    override fun handleAction(onFail: () -> Unit, onResult: (CommonListWrapper<MyInviteListItemBean>) -> Unit) {
        loadPage(onFail, onResult, true)
    }

    fun loadPage(
        onError: () -> Unit,
        onSuccess: (CommonListWrapper<MyInviteListItemBean>) -> Unit,
        reset: Boolean
    ) {
        // The reset happens before the request is sent, so a failed refresh still leaves offset at
        // 0.
        if (reset) {
            offset = 0
        }
        // With offset 40 and pageSize 20, this sends index "40" and count "20".
        val map = mapOf("index" to offset.toString(), "count" to pageSize.toString())
        launchApiWithCallbacks(
            block = InviteListRequest(map, null),
            onSuccess = { data: CommonListWrapper<MyInviteListItemBean>? ->
                data?.let {
                    // advance to the next page only while the server reports more items
                    if (data.remain > 0) {
                        offset += pageSize
                    }
                    onSuccess(it)
                } ?: run {
                    // A null body counts as a failure but, unlike a network error, shows no toast.
                    onError()
                }
            },
            onFailure = { e: ApiException ->
                onError()
                ToastUtil.show(0, "网络异常")
                MDLog.e(e.errorCode.toString(), e.errorMessage)
            }
        )
    }
}
