/*
 * Pages the user's follow list for sharing, twenty items per request, and keeps the next start
 * position in offset. bindContent continues from offset. handleAction resets offset and does not
 * pass the page straight to onResult; instead it wraps the page and onResult in a PublishCallback
 * while sessionModel loads local message history under tag. onCleared clears that same tag's
 * tasks.
 */
package app.share

import app.ui.list.ListItemBinder
import app.callbacks.PublishCallback
import com.galravan.photonim.imbase.session.SessionModel
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.FollowItemBean
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ShareListViewModel : ListItemBinder<FollowItemBean>() {
    var offset = 0
    val pageSize = 20
    val sessionModel = SessionModel()

    override fun bindContent(onFail: () -> Unit, onResult: (CommonListWrapper<FollowItemBean>) -> Unit) {
        loadPage(onFail, onResult, false)
    }

    override fun handleAction(onFail: () -> Unit, onResult: (CommonListWrapper<FollowItemBean>) -> Unit) {
        loadPage(onFail, { wrapper ->
            val callback = PublishCallback(9, wrapper, onResult)
            sessionModel.loadLocalHistoryMsg(tag, callback, true, true)
        }, true)
    }


    fun loadPage(
        onError: () -> Unit,
        onSuccess: (CommonListWrapper<FollowItemBean>) -> Unit,
        reset: Boolean
    ) {
        if (reset) {
            offset = 0
        }
        // Unlike the invite list, the position key here is "start"; with offset 20 this sends
        // start "20" and count "20".
        val map = mapOf("start" to offset.toString(), "count" to pageSize.toString())
        launchApiWithCallbacks(
            block = ShareListRequest(map, null),
            onSuccess = { data: CommonListWrapper<FollowItemBean>? ->
                data?.let {
                    // advance to the next page only while the server reports more items
                    if (data.remain > 0) {
                        offset += pageSize
                    }
                    onSuccess(it)
                }?: run { onError() }
            },
            onFailure = { e: ApiException ->
                onError()
                MDLog.e(e.errorCode.toString(), e.errorMessage)
            }
        )
    }

    /**
     * Clearing by tag links this cleanup to the history loads started in handleAction.
     */
    override fun onCleared() {
        super.onCleared()
        sessionModel.clearTask(tag)
    }

    val tag = "ShareViewModel"
}
