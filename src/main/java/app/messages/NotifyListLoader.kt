package app.messages

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.Notify
import app.ui.list.ListItemBinder
import app.request.BaseViewModel

class NotifyListLoader : ListItemBinder<Notify>() {

    val pageSize: Int = 20
    var offset = 0

    /**
     * Both entry points share requestPage, so every load starts again at offset 0.
     */
    override fun handleAction(onFail: () -> Unit, onResult: (CommonListWrapper<Notify>) -> Unit) {
        this.requestPage(onFail, onResult)
    }

    override fun bindContent(onFail: () -> Unit, onResult: (CommonListWrapper<Notify>) -> Unit) {
        this.requestPage(onFail, onResult)
    }

    // Resets the offset and requests the first page of follow notifications.
    fun requestPage(
        onFailure: () -> Unit,
        onSuccess: (CommonListWrapper<Notify>) -> Unit,
    ) {
        offset = 0
        // The map is built after the reset, so index is always "0" and count is "20". A successful
        // result advances offset through NotifyPageSuccessHandler.
        launchApiWithCallbacks(
            false,
            GetNotifyFollowListContinuation(
                mapOf(
                    "index" to offset.toString(),
                    "count" to pageSize.toString(),
                    "theme" to "FOLLOW"
                ),
                null
            ),
            NotifyPageSuccessHandler(this, onSuccess, onFailure),
            ErrorLogger(onFailure)
        )
    }

}
