package app.allanswers

import androidx.appcompat.widget.a_2
import api.FeedApi
import app.http.FormParams
import app.net.ServiceCreator
import app.request.BaseViewModel
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.net.ApiException

class AllAnswersViewModel : BaseViewModel() {

    val api: FeedApi = ServiceCreator.createService(FeedApi::class.java)
    val pageSize = 10
    var pageIndex = 1
    var pendingCount = 0

    fun getFeedDetail(
        feedId: String,
        from: String,
        fetchSuccess: (FeedDetail) -> Unit,
        onFail: (ApiException?) -> Unit
    ) {
        // A missing body or data counts as failure: onFail then receives null instead of an
        // exception.
        launchApiWithCallbacks(
            loadSource = {
                api.fetchFeedDetail(
                    FormParams.RequestParamsBuilder().apply {
                        put("postId", feedId)
                        put("source", from)
                    }.build()
                ).execute()
                    .body?.data()
            },
            success = {
                if (it != null) {
                    fetchSuccess(it)
                } else {
                    onFail(null)
                }
            },
            failure = {
                MDLog.e(a_2.n(onFail, it), it.errorMessage)
            },
        )
    }

}
