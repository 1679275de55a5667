/*
 * Binds a freshly loaded feed detail to the video detail screen. It stores the detail on the
 * activity, sets the comment controller's isCommentLoading from the author's id and toggles
 * screenshot blocking. It then loads the first video into the video controller, starting playback
 * when the URL has changed, and binds the like, hug, collect and comment buttons on the action
 * controller. The optional onLoaded callback runs last, after all binding.
 */
package app.video.detail

import com.galravan.photonim.imbase.utils.TimeUtilsKt
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.ud.UserManager
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.mm.player.VideoPlayer
import com.galravan.photonim.imbase.view.BaseVideoView
import app.anim3.LikeConfigResolver
import app.dispatch4.DispatchAdapter
import screen.AudioDelegateHolder
import app.dispatch4.SwitchingCallback
import com.galravan.photonim.imbase.utils.StringUtils
import app.dimen.UiUtils

/**
 * Callback for feed detail request.
 * Binds detail data to action controller and video controller.
 */
internal class FeedDetailBindHandler(
    private val activity: VideoDetailActivity,
    private val onLoaded: ((FeedDetail) -> Unit)?
) : (FeedDetail) -> Unit {
    override fun invoke(detail: FeedDetail) {
        // 获取
        activity.feedDetail = detail

        val source = detail.source
        if (source != null) {
            val userInfo = source.userInfo
            if (userInfo != null) {
                // isCommentLoading becomes true when the author is the signed-in user. With no
                // source or userInfo, the earlier value is kept.
                activity.commentController.isCommentLoading = userInfo.userId == UserManager.getUserID()
            }
        }

        val contentData = source?.contentData

        // Screenshots are blocked only when content data exists and shareMode is false.
        AudioDelegateHolder.applySecure(contentData != null && !contentData.shareMode)
        val videos = contentData?.videos

        // video
        val videoController = activity.videoController
        // Only the first video in the list is shown. With no videos, the player and its views are
        // left as they were.
        if (!videos.isNullOrEmpty()) {
            val videoDetail = videos[0]
            videoController.videoInfo = videoDetail

            // update views
            videoController.videoEndTimeView.text =
                TimeUtilsKt.getVideoDurationStr((videoDetail?.duration ?: 0L).toLong())
            UiUtils.loadImage(videoController.videoInfo?.cover, videoController.videoCoverImageView)

            // play video
            val videoUrl = videoController.videoInfo?.url ?: ""
            // Playback restarts only for a non-empty URL that differs from the one already stored.
            // Reloading a detail with the same URL leaves the running video alone.
            if (!StringUtils.isEmpty(videoUrl) && (StringUtils.isEmpty(videoController.videoUrl) || videoController.videoUrl != videoUrl)) {
                videoController.videoUrl = videoUrl
                videoController.playIconView.showLoading()
                val videoView = videoController.videoView
                val stateListener = DispatchAdapter(19, videoController)
                videoView.setOnStateChangedListener(stateListener)
                videoView.setScaleType(4)
                videoView.setLoopPlay(true)
                videoView.playVideo(videoUrl)
                // The error listener is attached through reflection. If that fails, the stack
                // trace is printed and the video keeps playing without the listener.
                try {
                    // the player instance is only reachable through the private field of BaseVideoView
                    val playerField = BaseVideoView::class.java.getDeclaredField("player")
                    playerField.isAccessible = true
                    val errorListener = SwitchingCallback(16, videoController)
                    (playerField.get(videoView) as VideoPlayer).setErrorListener(errorListener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // update actions
        val actionController = activity.actionController
        // Without content data, the action buttons keep their previous state.
        if (contentData != null) {
            // 点赞
            val likeActionView = actionController.likeActionView
            val newYearConfig = LikeConfigResolver.newYearConfig
            // A button counts as selected when its flag is above zero. For example, liked 1 passes
            // true as the selected flag and liked 0 passes false.
            likeActionView.bind(LikeConfigResolver.resolveLikeStyle(contentData, FeedDetailActionItem.liked), contentData.liked > 0, contentData.likeCount)
            // 拥抱
            val hugActionView = actionController.hugActionView
            hugActionView.bind(FeedDetailActionItem.hug, contentData.hugged > 0, contentData.hugCount)
            // 收藏
            val collectActionView = actionController.collectActionView
            collectActionView.bind(FeedDetailActionItem.collect, contentData.collected > 0, contentData.collectCount)

            // 评论
            val commentActionView = actionController.commentActionView
            // The comment button is never shown as selected and only receives the count.
            commentActionView.bind(FeedDetailActionItem.comment, false, contentData.commentCount)
        }
        if (onLoaded != null) {
            onLoaded(detail)
        }
    }
}
