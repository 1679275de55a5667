package app.messages

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.Notify
import app.ui.list.ListItemBinder

class NotifyListLoader : ListItemBinder<Notify>() {

    val pageSize: Int = 20
    var offset = 0

    /**
     * The first load and a refresh (handleAction) start again at offset 0; a load more (bindContent) asks the next page.
     */
    override fun handleAction(onFail: () -> Unit, onResult: (CommonListWrapper<Notify>) -> Unit) {
        offset = 0
        this.requestPage(onFail, onResult)
    }

    override fun bindContent(onFail: () -> Unit, onResult: (CommonListWrapper<Notify>) -> Unit) {
        this.requestPage(onFail, onResult)
    }

    // Requests the page of follow notifications at the offset.
    fun requestPage(
        onFailure: () -> Unit,
        onSuccess: (CommonListWrapper<Notify>) -> Unit,
    ) {
        // Count is "20". A successful result advances offset through NotifyPageSuccessHandler.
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
