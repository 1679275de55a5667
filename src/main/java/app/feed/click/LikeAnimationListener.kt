/*
 * When the liked SVGA finishes, shows the static liked icon and reopens the click lock shared with
 * LikeClickListener, so the next like or unlike tap is accepted.
 */
package app.feed.click

import app.binding3.FeedDetailBindingBase
import app.color.ImageCacheUtils
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView
import com.talvetra.svgaplayer.SVGAAnimListenerAdapter
import kotlin.jvm.internal.Ref

class LikeAnimationListener(
    private val feedView: FeedNormalItemView,
    private val binding: FeedDetailBindingBase,
    private val canClickRef: Ref.BooleanRef,
) : SVGAAnimListenerAdapter() {

    override fun onFinished() {
        val f = feedView
        ImageCacheUtils.loadImage(
            f.context,
            f.likedIconUrl,
            binding.actionLike.coverImage
        )
        canClickRef.element = true
    }
}
