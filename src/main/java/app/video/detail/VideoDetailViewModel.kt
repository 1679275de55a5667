/*
 * Holds the feed API service and the comment paging state, and loads one feed's detail through
 * BaseViewModel.launchApiWithCallbacks.
 */
package app.video.detail

import androidx.appcompat.widget.a_2
import api.FeedApi
import app.net.GartalorApi
import app.request.BaseViewModel
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.net.ApiException
import okhttp3.FormBody

class VideoDetailViewModel : BaseViewModel() {

    /**
     * JvmField exposes feedApi to Java callers as a plain field.
     */
    @JvmField
    val feedApi: FeedApi = GartalorApi.createService(FeedApi::class.java)

    /**
     * offset starts at 0, and CommentPageHandler adds pageSize to it for each page that has
     * remaining items, e.g. 0, 20, 40.
     */
    var offset = 0
    val pageSize = 20

    /**
     * 获取帖子详情
     */
    fun loadDetail(feedId: String, onSuccess: (FeedDetail) -> Unit, onError: (ApiException) -> Unit) {
        // postId is sent as a form field.
        launchApiWithCallbacks(
            block = {
                feedApi.fetchFeedDetail(FormBody.Builder().add("postId", feedId).build()).execute().body()?.data()
            },
            onSuccess = { data ->
                if (data != null) {
                    onSuccess(data)
                } else {
                    // An empty successful response still reaches onError, with code -100.
                    onError(ApiException("网络异常", -100))
                }
            },
            onFailure = { apiException ->
                MDLog.e(a_2.n(onError, apiException), apiException.errorMessage)
            }
        )

    }

    /**
     * onCleared adds nothing beyond the base class.
     */
    override fun onCleared() {
        super.onCleared()
    }
}
