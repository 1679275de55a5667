/*
 * Loads paged follower and following lists for the user in remoteId, and sends follow or unfollow
 * requests. The list paths share one offset: a refresh resets it to 0, and each page whose remain
 * is above 0 moves it forward by pageSize. Follow and unfollow results get the target user id
 * before reaching the caller's callback and an EventBus event. An empty response body counts as a
 * failure in every request.
 */
package app.follow

import api.RelationApi
import search.api.FollowApi
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.FollowItemBean
import com.normelix.gartalor.local.event.OnProfileRelationFollowBtnEvent
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import app.net.GartalorApi
import org.greenrobot.eventbus.EventBus
import app.ui.list.ListItemBinder

class FollowViewModel : ListItemBinder<FollowItemBean>() {
    /**
     * A value of 1 selects the followings list. Any other value selects followers.
     */
    var tabType: Int = 1
    /**
     * Sent as "start". Both loaders read and move this same field.
     */
    var offset: Int = 0
    val pageSize: Int = 20
    /**
     * The user whose lists are fetched, sent as "remoteId".
     */
    var remoteId: String = ""

    /**
     * Fetches the next page from the current offset without resetting it.
     */
    override fun bindContent(onFail: () -> Unit, handler: (CommonListWrapper<FollowItemBean>) -> Unit) {
        if (tabType == 1) {
            loadFollowings(remoteId, onFail, handler, false)
        } else {
            loadFollowers(remoteId, onFail, handler, false)
        }
    }

    /**
     * Fetches from offset 0, because isRefresh is true.
     */
    override fun handleAction(onFail: () -> Unit, handler: (CommonListWrapper<FollowItemBean>) -> Unit) {
        if (tabType == 1) {
            loadFollowings(remoteId, onFail, handler, true)
        } else {
            loadFollowers(remoteId, onFail, handler, true)
        }
    }

    /**
     * The request map uses the key "remoteId" for userId.
     */
    fun follow(
        userId: String,
        source: String,
        roomId: String,
        showId: String,
        onSuccess: (FollowActionResult) -> Unit,
        onFail: (() -> Unit)?,
    ) {
        val param = mapOf(
            "remoteId" to userId,
            "source" to source,
            "roomId" to roomId,
            "showId" to showId,
        )
        launchApiWithCallbacks(
            block = {
                GartalorApi.createService(FollowApi::class.java)
                    .follow(param)
                    .execute()
                    .body()
                    ?.data()
            },
            onSuccess = {
                if (it != null) {
                    // The result's userId is replaced with the requested id, so the callback and
                    // the event both carry the target user.
                    it.userId = userId
                    onSuccess(it)
                    // The event is posted only after onSuccess has returned.
                    EventBus.getDefault().post(OnProfileRelationFollowBtnEvent(it))
                } else {
                    // A null body or null data ends up here. onFail may be null, in which case
                    // nothing is reported.
                    onFail?.invoke()
                }
            },
            onFailure = {
                onFail?.invoke()
                MDLog.e("${it.errorCode}", it.errorMessage)
            },
        )
    }

    fun loadFollowers(
        remoteId: String,
        onFail: () -> Unit,
        onSuccess: (CommonListWrapper<FollowItemBean>) -> Unit,
        isRefresh: Boolean,
    ) {
        if (isRefresh) {
            // A refresh must happen before the map is built, so "start" goes out as 0.
            offset = 0
        }
        val param = mutableMapOf(
            "start" to offset.toString(),
            "count" to pageSize.toString(),
            "remoteId" to remoteId,
        )
        launchApiWithCallbacks(
            block = {
                GartalorApi.createService(RelationApi::class.java)
                    .fetchFans(param)
                    .execute()
                    .body()
                    ?.data()
            },
            onSuccess = {
                if (it != null) {
                    // For example, if offset is 0, pageSize is 20 and remain is 5, offset becomes
                    // 20 and the next call requests start=20. If remain is 0, offset stays
                    // unchanged.
                    if (it.remain > 0) {
                        offset += pageSize
                    }
                    // The callback runs after offset has moved, so it sees the already-advanced
                    // value.
                    onSuccess(it)
                } else {
                    onFail()
                }
            },
            onFailure = {
                onFail()
                MDLog.e("${it.errorCode}", it.errorMessage)
            }
        )
    }

    /**
     * Same flow as loadFollowers, but it calls fetchFollowing.
     */
    fun loadFollowings(
        remoteId: String,
        onFail: () -> Unit,
        onSuccess: (CommonListWrapper<FollowItemBean>) -> Unit,
        isRefresh: Boolean,
    ) {
        if (isRefresh) {
            offset = 0
        }
        val param = mutableMapOf(
            "start" to offset.toString(),
            "count" to pageSize.toString(),
            "remoteId" to remoteId,
        )
        launchApiWithCallbacks(
            block = {
                GartalorApi.createService(RelationApi::class.java)
                    .fetchFollowing(param)
                    .execute()
                    .body()
                    ?.data()
            },
            onSuccess = {
                if (it != null) {
                    // The offset moves only when more items remain, just as in loadFollowers.
                    if (it.remain > 0) {
                        offset += pageSize
                    }
                    onSuccess(it)
                } else {
                    onFail()
                }
            },
            onFailure = {
                onFail()
                MDLog.e("${it.errorCode}", it.errorMessage)
            },
        )
    }

    /**
     * Same flow as follow, but it calls unfollow. It posts the same event type with the result.
     */
    fun unfollow(
        userId: String,
        source: String,
        roomId: String,
        showId: String,
        onSuccess: (FollowActionResult) -> Unit,
        onFail: (() -> Unit)?,
    ) {
        val param = mapOf(
            "remoteId" to userId,
            "source" to source,
            "roomId" to roomId,
            "showId" to showId,
        )
        launchApiWithCallbacks(
            block = {
                GartalorApi.createService(FollowApi::class.java)
                    .unfollow(param)
                    .execute()
                    .body()
                    ?.data()
            },
            onSuccess = {
                if (it != null) {
                    // The requested id is set before the callback and the event, just as in
                    // follow.
                    it.userId = userId
                    onSuccess(it)
                    EventBus.getDefault().post(OnProfileRelationFollowBtnEvent(it))
                } else {
                    onFail?.invoke()
                }
            },
            onFailure = {
                onFail?.invoke()
                MDLog.e("${it.errorCode}", it.errorMessage)
            },
        )
    }
}
