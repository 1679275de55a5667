/*
 * Wraps feedApi requests for hug, collect, like, pin, visibility, share report, detail fetch and
 * comment publish. Each method passes launchApiWithCallbacks a block that executes the call and
 * unwraps body() and then data(), a handler for that result, and a handler for ApiException. A
 * null at either unwrap step reaches the result handler as null, which hugPost, collectPost,
 * likePost, getFeedDetail and publishComment turn into onFail. ApiExceptions are logged with
 * MDLog.e beside a value returned by ClientCallbacks.invokeAndGetErrorCode or a_2.n for the
 * caller's onFail, except in shareReport, which uses the numeric errorCode.
 */
package app.feed.callback2

import android.text.TextUtils
import android.view.Gravity
import androidx.appcompat.widget.a_2
import api.FeedApi
import app.client.ClientCallbacks
import app.net.GartalorApi
import app.request.BaseViewModel
import app.toast.DuplicateToast
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.FeedActionData
import com.normelix.gartalor.local.bean.FeedActionResult
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedCommentPublishData
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import com.normelix.gartalor.net.ApiException
import okhttp3.FormBody
import org.greenrobot.eventbus.EventBus

class FeedDetailViewModel : BaseViewModel() {

    @JvmField
    val feedApi: FeedApi = GartalorApi.createService(FeedApi::class.java)

    val pageSize = 20

    var pageIndex = 0

    /**
     * isHuged true sends action HUG_POST and false sends CANCEL_HUG_POST, with hugType under type
     * and feedId under contentId.
     */
    fun hugPost(
        feedId: String,
        hugType: String,
        onFail: () -> Unit,
        success: (FeedActionResult) -> Unit,
        isHuged: Boolean
    ) {
        val params = mutableMapOf(
            "contentId" to feedId,
            "action" to if (isHuged) "HUG_POST" else "CANCEL_HUG_POST",
            "type" to hugType,
        )
        // A null FeedActionResult, from a missing body or missing data, calls onFail, so success
        // only ever gets a non-null result.
        launchApiWithCallbacks(false, {
            feedApi.hugFeed(params).execute()?.body()?.data()
        }, { result ->
            if (result != null) {
                success.invoke(result)
            } else {
                onFail.invoke()
            }
        }, { apiException ->
            MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onFail, apiException), apiException.errorMessage)
        })
    }

    fun collectPost(
        feedId: String,
        onFail: () -> Unit,
        success: (FeedActionResult) -> Unit,
        isCollected: Boolean
    ) {
        // Built like hugPost but with no type entry; isCollected picks COLLECT_POST or
        // CANCEL_COLLECT_POST.
        val params = mutableMapOf(
            "contentId" to feedId,
            "action" to if (isCollected) "COLLECT_POST" else "CANCEL_COLLECT_POST",
        )
        launchApiWithCallbacks(false, {
            feedApi.collectFeed(params).execute()?.body()?.data()
        }, { result ->
            if (result != null) {
                success.invoke(result)
            } else {
                onFail.invoke()
            }
        }, { apiException ->
            MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onFail, apiException), apiException.errorMessage)
        })
    }

    /**
     * 喜欢推文
     */
    fun likePost(
        feedId: String,
        likeType: String,
        onFail: () -> Unit,
        success: (FeedActionResult) -> Unit,
        isLiked: Boolean
    ) {
        // isLiked picks LIKE_POST or CANCEL_LIKE_POST, and likeType goes under type, as in
        // hugPost.
        val params = mutableMapOf(
            "contentId" to feedId,
            "action" to if (isLiked) "LIKE_POST" else "CANCEL_LIKE_POST",
            "type" to likeType,
        )
        launchApiWithCallbacks(false, {
            feedApi.likeFeed(params).execute()?.body()?.data()
        }, { result ->
            if (result != null) {
                success.invoke(result)
            } else {
                onFail.invoke()
            }
        }, { apiException ->
            MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onFail, apiException), apiException.errorMessage)
        })
    }

    /**
     * 请求推文详情
     */
    fun getFeedDetail(
        feedId: String,
        from: String,
        success: (detail: FeedDetail) -> Unit,
        onFail: (ApiException?) -> Unit
    ) {
        launchApiWithCallbacks(false, {
            // Unlike the map-based calls, these params go as a form body with postId and source,
            // and they are built inside the block.
            val params = FormBody.Builder().run {
                add("postId", feedId)
                add("source", from)
                build()
            }
            feedApi.fetchFeedDetail(params).execute()?.body()?.data()
        }, {
            if (it != null) {
                success.invoke(it)
            } else {
                // A missing detail calls onFail with null, so onFail must accept null; an
                // ApiException is instead logged beside the value a_2.n returns for onFail and
                // that exception.
                onFail.invoke(null)
            }
        }, { apiException ->
            MDLog.e(a_2.n(onFail, apiException), apiException.errorMessage)
        })
    }

    /**
     * Handles the result the same way as CommentPublishHandler: onResponse gets the comment before
     * the toast shows.
     */
    fun publishComment(
        postId: String,
        content: String,
        ats: String,
        onResponse: (result: FeedCommentDetail) -> Unit,
        onFail: () -> Unit
    ) {
        val params = mutableMapOf(
            "postId" to postId,
            "content" to content,
            "ats" to ats
        )
        launchApiWithCallbacks(false, {
            // FeedCommentPublishData holds successToast beside the comment itself.
            feedApi.publishComment(params).execute()?.body()?.data()
        }, { result ->
            if (result != null) {
                val detail = result.data
                // A result whose data is null calls neither onResponse nor onFail and shows no
                // toast.
                if (detail != null) {
                    onResponse(detail)
                    val toast = result.successToast
                    // TextUtils.isEmpty is true for both null and empty, so either falls back to
                    // the fixed text.
                    val toastText = if (TextUtils.isEmpty(toast)) "评论成功" else toast
                    DuplicateToast.create().also {
                        it.toast.setGravity(Gravity.CENTER, 0, 0)
                    }.show(toastText, 0)
                }
            } else {
                onFail()
            }
        }, { apiException ->
            MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onFail, apiException), apiException.errorMessage)
        })
    }

    fun shareReport(feedId: String, shareUserId: String) {
        val params = FormBody.Builder().run {
            add("postId", feedId)
            add("shareUserId", shareUserId)
            build()
        }
        // Named arguments leave the first parameter at its default, unlike the methods that pass
        // false. On success, a FeedDetailUpdateEvent carrying -1 and a FeedActionData with only
        // feedId and shareCount 1 set is posted on the default EventBus, whatever data came back.
        launchApiWithCallbacks(block = {
            feedApi.reportFeedShare(params).execute()?.body()?.data()
        }, onSuccess = {
            EventBus.getDefault()
                .post(FeedDetailUpdateEvent(-1, FeedActionData().apply {
                    this.feedId = feedId
                    shareCount = 1
                }))
        }, onFailure = { apiException ->
            MDLog.e(apiException.errorCode.toString(), apiException.errorMessage)
        })
    }


    /**
     * 设置置顶
     */
    fun postFeedTop(feedId: String, action: Int, success: () -> Unit, onFail: () -> Unit) {
        // action is sent as its decimal string beside postId, so 1 becomes "1".
        val params = FormBody.Builder().run {
            add("postId", feedId)
            add("action", action.toString())
            build()
        }
        // success runs on any success callback, even when the data is null; onFail is only handed
        // to the failure logging.
        launchApiWithCallbacks(block = {
            feedApi.topFeed(params).execute()?.body()?.data()
        }, onSuccess = {
            success.invoke()
        }, onFailure = { apiException ->
            MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onFail, apiException), apiException.errorMessage)
        })
    }

    /**
     * 更新推文可见性
     */
    fun updateFeedVisibility(
        feedId: String,
        status: Int,
        isVisibleForFriend: Boolean,
        success: () -> Unit,
        onFail: () -> Unit
    ) {
        // status goes as a decimal string, and isVisibleForFriend goes under shareMode as the text
        // true or false.
        val params = FormBody.Builder().run {
            add("postId", feedId)
            add("status", status.toString())
            add("shareMode", isVisibleForFriend.toString())
            build()
        }
        // As in postFeedTop, success ignores the returned data, and onFail only reaches the
        // failure logging.
        launchApiWithCallbacks(block = {
            feedApi.updateFeedVisibility(params).execute()?.body()?.data()
        }, onSuccess = {
            success.invoke()
        }, onFailure = {
            MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onFail, it), it.errorMessage)
        })
    }
}
