package com.normelix.gartalor.local.feed.item.view

import analytics.Analytics
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.FeedDetailBindingBase
import com.normelix.gartalor.imagebroswer.ImageDetailActivity
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.FeedDetailShareHost
import com.normelix.gartalor.local.feed.FeedItemClickListener
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.local.feed.FeedReadExposeHelper
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.data.OnActStop
import app.anim3.LikeConfigResolver
import app.feed.callback.ApiErrorLogWithCallback
import app.feed.callback.FeedDetailCoroutine
import app.feed.callback.FeedDetailRouter
import app.feed.click.DetailSourceCallback
import app.feed.click.ErrorForwarder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.activity.ActivityTracker2

class FeedNormalItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), FeedDetailShareHost {

    var source: FeedDetailSource? = null
    var binding: FeedDetailBindingBase? = null
    var feedItemClickListener : FeedItemClickListener? = null
    val defaultTheme: Int = 1
    var from : String = ""

    var likedSvgaUrl = "https://static.example/feed/home_feed_live_svga.svga"
    var likedIconUrl = "https://static.example/feed/home_feed_liked_32.png";
    var unlikeIconUrl = "https://static.example/feed/home_feed_unlike_32.png";

    var positon = -1

    /**
     * Always returns null.
     */
    override fun getCurrentDetail(): FeedDetail? {
        return null
    }

    override fun fetchDetail(callback: (FeedDetail) -> Unit, onFail: (ApiException?) -> Unit) {
        // With no binding or no user view model, nothing is requested and neither callback runs.
        binding?.mUser?.let { viewModel ->
            val id = source?.id ?: ""
            val onSuccess = DetailSourceCallback(this, callback)
            val onError = ErrorForwarder(onFail)
            viewModel.launchApiWithCallbacks(
                block = FeedDetailCoroutine(viewModel, id, from, null),
                onSuccess = FeedDetailRouter(onSuccess, onError),
                onFailure = ApiErrorLogWithCallback(onError)
            )
        }
    }

    init {
        // The three like URLs are replaced only when defaultLikeConfig exists and is enabled.
        // Otherwise the defaults above stay.
        LikeConfigResolver.newYearConfig.let {
            LikeConfigResolver.defaultLikeConfig?.let {
                if (it.enable) {
                    likedSvgaUrl = it.feedListLikedSvga
                    likedIconUrl = it.feedListLiked
                    unlikeIconUrl = it.feedListLike
                }
            }
        }
    }

    /**
     * Runs on the main thread. Ignored while FeedDetailActivity or AllAnswersActivity is on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActStopEvent(event: OnActStop) {
        if (ActivityTracker2.getTopActivity() is FeedDetailActivity) return
        if (ActivityTracker2.getTopActivity() is AllAnswersActivity) return
        // Only stops of the video or image detail screens are timed.
        when (event.act) {
            is VideoDetailActivity -> {
            }
            is ImageDetailActivity -> {
            }
            else -> return
        }
        // Every attached card gets the event, but only the card whose content id matches reports
        // the duration.
        if (source?.contentData?.id == event.id) {
            val duration = event.duration
            source?.let {
                val topicId = if (it.contentData?.topicTagList.isNullOrEmpty())
                    ""
                else
                    it.contentData?.topicTagList!![0].topicId
                // The theme sent is always defaultTheme, "1".
                Analytics.reportFeedDuration(
                    duration,
                    it.contentData?.id ?: "",
                    defaultTheme.toString(),
                    topicId,
                    from,
                    it.tag,
                    it.tagCategory
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with onDetachedFromWindow, so only attached cards receive OnActStop.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    fun getFeedId(): String {
        return ""
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * 上报曝光
         */
        @JvmStatic
        fun reportFeedExpose(
            userId: String?,
            data: FeedDetailContentData?,
            from: String?
        ) {

            // Uses the same first-tag rule as FeedCardMediaView.reportExpose, but passes from
            // through even when it is null.
            val topicId = if (data?.topicTagList.isNullOrEmpty())
                ""
            else
                data?.topicTagList!![0].topicId
            FeedReadExposeHelper.exposeFeed(
                userId,
                data?.id ?: "",
                topicId,
                from
            )
        }
    }
}
