/*
 * Loads the feed list page by page and keeps the paging cursor (currentPage, untilTime, pageSize)
 * on the loader itself. loadFeedPage sends that cursor as string parameters. FeedListResultHandler
 * writes the response's next and untilTime back afterwards, so overlapping calls would send the
 * same cursor. Request errors call onFail and are logged.
 */
package app.feed.callback

import app.color.FeedHelper
import android.view.View
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.bean.Room
import com.normelix.gartalor.local.feed.FeedReadExposeHelper
import com.normelix.gartalor.local.profile.ProfileActivity
import api.FeedApi
import app.anim3.LikeConfigResolver
import app.net.GartalorApi
import app.request.BaseViewModel

open class FeedListLoader : BaseViewModel() {
    @JvmField val feedService: FeedApi = GartalorApi.createService(FeedApi::class.java)

    init {
        val likeConfig = LikeConfigResolver.defaultLikeConfig
        if (likeConfig != null && likeConfig.enable) {
            likeConfig.feedListLikedSvga
            likeConfig.feedListLiked
            likeConfig.feedListLike
        }
    }
    /**
     * Sent as "index"; reset to 0 by a refresh and replaced with the response's next after each
     * successful page.
     */
    var currentPage = 0

    var pageSize = 15

    var untilTime: Long = 0


    fun loadFeedPage(
            scene: String,
            isRefresh: Boolean,
            topFeedId: String,
            lastFeedId: String,
            categoryCode: Int,
            onSuccess: (FeedList) -> Unit,
            onFail: () -> Unit,
        ) {
            val loader = this
            loader.pageSize = loader.pageSize
            val arrayMap = FeedReadExposeHelper.feedIdArrayMap
            // Set on every call: the recommend scene requests 10 items and any other scene 15.
            // FeedListResultHandler divides by this value.
            loader.pageSize = if (scene == "recommend") 10 else 15
            // A refresh restarts from index 0 and clears untilTime.
            if (isRefresh) {
                loader.currentPage = 0
                loader.untilTime = 0
            }

            // Read after the refresh reset, so a refresh always requests index 0 with untilTime 0.
            val index = loader.currentPage.toString()
            val params = mapOf(
                "index" to index,
                "count" to loader.pageSize.toString(),
                "untilTime" to loader.untilTime.toString(),
                "topFeedId" to topFeedId,
                "lastFeedId" to lastFeedId,
                "scene" to scene,
                "categoryCode" to categoryCode.toString()
            )

            loader.launchApiWithCallbacks(
                block = FeedListCoroutine(loader, params, null),
                onSuccess = FeedListResultHandler(isRefresh, loader, onSuccess, onFail),
                onFailure = ApiErrorLogFromActionCallback(onFail),
            )
        }

    companion object {

        /**
         * When from equals the literal that is also passed to playClickAnimation, this plays the
         * click animation for source.id at position. Otherwise it opens the author's profile, and
         * does nothing if userInfo is null.
         */
        fun openFeedSource(view: View, source: FeedDetailSource, position: Int, from: String) {
            if (from == "个人资料") {
                FeedHelper.playClickAnimation(view.context, view, source.id, -1, position, "个人资料")
            } else {
                source.userInfo?.let {
                    ProfileActivity.Launcher.start(view.context, it.userId)
                }
            }
        }
    }


    /**
     * Runs StarRoomCheckCoroutine and forwards its Room, possibly null, to onRoom. On error, the
     * optional onFail runs and the error is logged.
     */
    fun fetchFeeds(onFail: (() -> Unit)?, onRoom: (Room?) -> Unit) {
        this.launchApiWithCallbacks(
            block = StarRoomCheckCoroutine(this, null),
            onSuccess = RoomResultForwarder(onRoom),
            onFailure = ApiErrorLogWithFailCallback(onFail)
        )
    }

}
