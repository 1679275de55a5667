/*
 * Plays a two-stage like effect: a small view flies along a Bezier curve from the tapped view to a
 * fixed screen point, then a Lottie animation on the activity's decor view plays and is detached.
 * showLike builds the Lottie view once from the resolved config, blocks overlapping runs with
 * canShowLike, schedules a delayed cleanup through EventBus2 keyed by this object's hashCode, and
 * starts the flight. This object is the flight view's FlightEndListener, and its onFinish shows
 * and plays the Lottie view. LikeAnimatorListener then calls removeLikeView, which cancels the
 * pending cleanup, detaches the view and reopens the gate; all state sits in this singleton.
 */
package app.anim3

import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.activity.ActivityTracker2
import app.dimen.UiUtils
import com.airbnb.lottie.LottieAnimationView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.LikeConfig
import com.normelix.gartalor.local.feed.FeedLikeBezierView
import bus.EventBus2
import listener.FailureLogListener

object LikeAnimationManager : FeedLikeBezierView.FlightEndListener {
    /**
     * Config last resolved by showLike, replaced on every call.
     */
    private var likeConfig: LikeConfig? = null
    var canShowLike = true
    /**
     * Built at most once while null and reused for later likes; removeLikeView detaches and hides
     * it but leaves it set.
     */
    var likeView: LottieAnimationView? = null
    /**
     * Lets removeLikeView act once per showing; cleared only when showLike attaches likeView
     * again.
     */
    private var isRemoving = false
    val likeTopics = mutableSetOf<Any>()

    /**
     * Does nothing while likeView is null.
     */
    override fun onFinish() {
        likeView?.let {
            it.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(it, View.VISIBLE)
        }
        likeView?.playAnimation()
    }

    /**
     * Both the end and cancel callbacks and the delayed event can arrive here, and the isRemoving
     * guard makes only the first one act. EventBus2.cancel uses the same hashCode key as the
     * postDelayed call in showLike, so the pending 2800 ms cleanup is dropped.
     */
    fun removeLikeView(lottieAnimationView: LottieAnimationView) {
        if (isRemoving) return
        isRemoving = true
        EventBus2.cancel(this.hashCode())
        (lottieAnimationView.parent as ViewGroup?)?.removeView(lottieAnimationView)
        likeView?.let {
            it.visibility = View.GONE
            VdsAgent.onSetViewVisibility(it, View.GONE)
        }
        canShowLike = true
    }

    fun showLike(view: View, showFlight: Boolean, data: FeedDetailContentData?) {
        if (likeView == null) {
            // Takes the first tag's topicId when the list is non-empty and that id is non-empty,
            // otherwise localAddTopicId, or "" when data is null; for example, tags [{topicId:
            // ""}] fall back to localAddTopicId.
            val topicId = data?.topicTagList?.takeIf { it.isNotEmpty() }?.let { it[0].topicId }?.takeIf { it.isNotEmpty() }
                ?: data?.localAddTopicId.orEmpty()
            likeConfig = LikeConfigResolver.getLikeConfig(topicId)
            // The Lottie view exists only when the config is enabled, has a sky animation file and
            // a top activity exists; otherwise likeView stays null and a later call tries again.
            if (likeConfig?.enable == true && !likeConfig?.likeInSkyAnimationFile.isNullOrEmpty()) {
                likeView = ActivityTracker2.getTopActivity()?.let {
                    LottieAnimationView(it.applicationContext).apply {
                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        visibility = View.GONE
                        VdsAgent.onSetViewVisibility(this, View.GONE)
                        setAnimationFromUrl(likeConfig?.likeInSkyAnimationFile)
                        setFailureListener(FailureLogListener(1))
                    }
                }
            }
        }
        val topicId = data?.topicTagList?.takeIf { it.isNotEmpty() }?.let { it[0].topicId }?.takeIf { it.isNotEmpty() }
            ?: data?.localAddTopicId.orEmpty()
        likeConfig = LikeConfigResolver.getLikeConfig(topicId)
        if (likeConfig?.enable == true && showFlight) {
            // Returning here leaves canShowLike untouched, so a missing activity does not lock
            // later likes.
            val activity = ActivityTracker2.getTopActivity() ?: return
            // Only one flight runs at a time. The flag stays false until removeLikeView or the delayed event resets it.
            if (!canShowLike) return
            // Without a Lottie view, this fallback is the only way the gate reopens after 2800 ms.
            EventBus2.postDelayed(this.hashCode(), Runnable { likeView?.let { removeLikeView(it) } ?: run { canShowLike = true } }, 2800)
            canShowLike = false
            // 动画起始点位
            val location = IntArray(2)
            // Fills location with the view's top-left corner in screen pixels, which becomes the
            // flight's start point.
            view.getLocationOnScreen(location)
            val start = PointF(location[0].toFloat(), location[1].toFloat())
            val end = PointF(UiUtils.dpToPx(130).toFloat(), UiUtils.dpToPx(150).toFloat())
            // 贝塞尔曲线飞行视图
            val bezierView = FeedLikeBezierView(activity, 0)
            bezierView.listener = this
            bezierView.setLikeConfig(likeConfig)
            bezierView.layoutParams = LinearLayout.LayoutParams(UiUtils.dpToPx(20), UiUtils.dpToPx(40))
            (activity.window.decorView as ViewGroup).addView(bezierView)
            // 达到终点时顶部爱心动画
            likeView?.let {
                (activity.window.decorView as ViewGroup).addView(it)
                // Reset before the listener is added so the coming end or cancel callback can
                // remove this showing.
                isRemoving = false
                it.addAnimatorListener(LikeAnimatorListener(it))
            }
            likeConfig = LikeConfigResolver.getLikeConfig(topicId)
            // With a rocket file, onFinish runs when the flight ends; without one, the Lottie view
            // plays at once.
            if (!likeConfig?.likeRocketAnimationFile.isNullOrEmpty()) bezierView.startFlight(start, end)
            else onFinish()
        }
    }
}
