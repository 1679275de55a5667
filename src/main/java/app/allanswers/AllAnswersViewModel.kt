/*
 * Sends form-encoded requests for one feed's detail and for pages of its answers through
 * launchApiWithCallbacks. Each request runs inside the block, and the unwrapped data of the
 * response body goes to a success callback.
 */
package app.allanswers

import androidx.appcompat.widget.a_2
import api.FeedApi
import app.net.GartalorApi
import app.request.BaseViewModel
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.net.ApiException
import okhttp3.FormBody

class AllAnswersViewModel : BaseViewModel() {

    val api: FeedApi = GartalorApi.createService(FeedApi::class.java) as FeedApi
    /**
     * This value is sent as "count" in every answers request, so each page asks for 10 items.
     */
    val pageSize = 10
    var pageIndex = 1
    var pendingCount = 0

    fun getFeedDetail(
        feedId: String,
        from: String,
        fetchSuccess: (FeedDetail) -> Unit,
        onFail: (ApiException?) -> Unit
    ) {
        // The call runs synchronously with execute(). A missing body or missing data gives null,
        // and onSuccess turns that null into onFail(null).
        launchApiWithCallbacks(
            block = {
                api.fetchFeedDetail(
                    FormBody.Builder().apply {
                        add("postId", feedId)
                        add("source", from)
                    }.build()
                ).execute()
                    .body()?.data()
            },
            onSuccess = {
                if (it != null) {
                    fetchSuccess(it as FeedDetail)
                } else {
                    onFail(null)
                }
            },
            onFailure = {
                MDLog.e(a_2.n(onFail, it), it.errorMessage)
            },
        )
    }

    /**
     * One page of answers to a question from offset index. Like getFeedDetail, a missing body or
     * data gives onResult null.
     */
    fun getAnswers(
        postId: String,
        index: Int,
        onResult: (FeedList?) -> Unit,
        onFail: (ApiException) -> Unit
    ) {
        // Failures go to onFail unchanged. Success passes the data through even when it is null.
        launchApiWithCallbacks(
            block = {
                api.fetchAnswers(
                    FormBody.Builder().apply {
                        add("postId", postId)
                        // The offset and the page size are sent as decimal strings in the form
                        // body.
                        add("index", index.toString())
                        add("count", pageSize.toString())
                    }.build()
                ).execute()
                    .body()?.data()
            },
            onSuccess = {
                onResult(it as FeedList?)
            },
            onFailure = {
                onFail(it)
            },
        )
    }
}
