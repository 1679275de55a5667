/*
 * Describes how one action button on the feed detail screen is drawn: its selected and unselected
 * icons, the selected text colour and an optional SVGA animation path. The companion builds four
 * shared instances once, when the class is first loaded, and only the liked one depends on runtime
 * configuration.
 */
package app.video.detail

import android.graphics.Color
import app.anim3.LikeConfigResolver

/**
 * 动态明细行为操作
 */
data class FeedDetailActionItem(
    val selectedIcon: String,
    val unselectedIcon: String,
    val selectedTextColor: Int = Color.TRANSPARENT,
    val svgaPath: String? = null
) {

    companion object {

        @JvmField
        val liked: FeedDetailActionItem

        @JvmField
        val hug: FeedDetailActionItem

        @JvmField
        val collect: FeedDetailActionItem

        @JvmField
        val comment: FeedDetailActionItem

        init {
            val likeConfig = LikeConfigResolver.defaultLikeConfig
            // A missing like config counts as disabled.
            val isNewYear = likeConfig?.enable ?: false

            // The config's icons and animation are used only when the config exists and is
            // enabled. Otherwise built-in assets are used, with the same selected colour.
            liked = if (likeConfig != null && isNewYear) {
                FeedDetailActionItem(
                    likeConfig.feedDetailLiked,
                    likeConfig.feedDetailLike,
                    Color.parseColor("#FF0000"),
                    likeConfig.feedDetailLikedSvga
                )
            } else {
                FeedDetailActionItem(
                    "https://static.example/feed/feed_liked.png",
                    "https://static.example/feed/feed_unlike.png",
                    Color.parseColor("#FF0000"),
                    "https://static.example/feed/feed_like2.svga"
                )
            }

            hug = FeedDetailActionItem(
                "https://static.example/feed/feed_huged.png",
                "https://static.example/feed/feed_unhug.png",
                Color.parseColor("#ff0000")
            )
            collect = FeedDetailActionItem(
                "https://static.example/feed/feed_collected.png",
                "https://static.example/feed/feed_uncollect.png",
                Color.parseColor("#ff0000")
            )
            // The comment item keeps the default Color.TRANSPARENT text colour and has no
            // animation.
            comment = FeedDetailActionItem(
                "",
                "https://static.example/feed/feed_comment.png"
            )
        }
    }
}
