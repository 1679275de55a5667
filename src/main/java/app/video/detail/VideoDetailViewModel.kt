package app.video.detail

import androidx.appcompat.widget.a_2
import api.FeedApi
import app.net.GartalorApi
import app.request.BaseViewModel
import b00.p_2
import b00.s_2
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.net.ApiException

class VideoDetailViewModel : BaseViewModel() {

    private val feedApi = GartalorApi.create(FeedApi::class.java)

    /**
     * Comment paging offset; CommentPageHandler adds pageSize when items remain.
     */
    var offset = 0
    val pageSize = 20

    /**
     * 获取帖子详情
     */
    fun loadDetail(feedId: String, onSuccess: (FeedDetail) -> Unit, onError: (ApiException) -> Unit) {
        // postId is sent as parallel field and value lists, each entry encoded by s_2.c.
        launchApiWithCallbacks(
            block = {
                val fields = ArrayList<String>()
                val values = ArrayList<String>()
                fields.add(s_2.c("postId", false, null))

                values.add(s_2.c(feedId, false, null))
                feedApi.fetchFeedDetail(p_2(fields, values)).execute().body()?.data()
            },
            onSuccess = { data ->
                if (data != null) {
                    onSuccess(data)
                } else {
                    // An empty successful response still reaches onError, with code -100.
                    onError(ApiException("网络异常", -100))
                }
            },
            onError = { apiException ->
                MDLog.e(a_2.n(onError, apiException), apiException.errorMessage)
            }
        )

    }

    override fun onCleared() {
        super.onCleared()
    }
}
