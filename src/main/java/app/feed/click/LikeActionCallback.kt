/*
 * Applies a finished like or unlike to the feed data and the like button. An unlike lowers the
 * count, shows the unliked icon and reopens the click lock at once. A like may first play the
 * LikeAnimationManager effect, chosen by the page the item came from and the feed's first topic.
 * It then plays the liked SVGA, and LikeAnimationListener reopens the lock when that ends. Both
 * branches finish by redrawing the like label from the updated count.
 */
package app.feed.click

import app.anim3.LikeAnimationManager
import app.anim3.LikeConfigResolver
import app.binding3.FeedDetailBindingBase
import app.color.ImageCacheUtils
import app.cache.AppResources
import app.ui.binding.FeedCountFormatter
import android.view.View
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedActionResult
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView
import kotlin.jvm.internal.Ref

class LikeActionCallback(
    private val likeView: View,
    private val binding: FeedDetailBindingBase,
    private val feedData: FeedDetailContentData,
    private val feedView: FeedNormalItemView,
    private val canClickRef: Ref.BooleanRef,
) : Function1<FeedActionResult, Unit> {

    override fun invoke(result: FeedActionResult) {
        val data = feedData
        // The direction comes from the current local flag, not from the result: a positive value
        // means this result undoes a like.
        val isLiked = data.liked > 0
        val f = feedView
        val v = likeView
        val canClick = canClickRef
        val b = binding

        if (isLiked) {
            data.liked = 0
            data.likeCount -= 1
            ImageCacheUtils.loadImage(f.context, f.unlikeIconUrl, b.actionLike.coverImage)
            // An unlike has no animation, so taps are allowed again here; on a like this waits for
            // the SVGA to finish.
            canClick.element = true
        } else {
            val fromIsProfile = f.from == f.context!!.getText(R.string.profile_pv)
            // On these pages the like animation always plays
            if (!fromIsProfile &&
                f.from != AppResources.getStringById(R.string.tab_home_item_follow) &&
                f.from != AppResources.getStringById(R.string.tab_home_item_selected) &&
                f.from != AppResources.getStringById(R.string.app_name) &&
                f.from != AppResources.getStringById(R.string.topic_trace_from_search)
            ) {
                // Sources listed in likeTopics always get the effect.
                val manager = LikeAnimationManager
                if (f.from in manager.likeTopics) {
                    manager.showLike(v, true, data)
                } else {
                    // Elsewhere only for feeds whose first topic is configured
                    val topicId = data.topicTagList
                        ?.takeIf { it.isNotEmpty() }
                        ?.get(0)
                        ?.topicId
                        ?: ""
                    // Example: a first topic id "abc" plays the effect only if configCache has the
                    // key "abc"; a null or empty topic list gives "" and no effect.
                    if (topicId.isNotEmpty() && LikeConfigResolver.configCache.containsKey(topicId)) {
                        manager.showLike(v, true, data)
                    }
                }
            } else {
                val manager = LikeAnimationManager
                manager.showLike(v, true, data)
            }
            // The state changes before the label update below, so the label shows the new like.
            data.liked = 1
            data.likeCount += 1
            b.actionLike.coverImage.startSVGAAnimWithListener(
                f.likedSvgaUrl,
                1,
                LikeAnimationListener(f, b, canClick)
            )
        }

        // Runs after both branches, so the label always reflects the likeCount just changed.
        FeedCountFormatter.setCountLabel(b.actionLike.titleText, data, 3)
    }
}
