/*
 * Chooses like styling per topic: getLikeConfig takes a topic-specific LikeConfig from configCache
 * or falls back to defaultLikeConfig, and resolveLikeStyle turns an enabled config into a
 * FeedDetailActionItem or keeps the caller's default. The cache and the default are public fields
 * filled from outside this object, so results depend on what was stored there beforehand.
 */
package app.anim3

import android.graphics.Color
import app.env.UserSessionProvider
import app.router.ServiceLocator
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.LikeConfig
import com.normelix.gartalor.local.bean.NewYearConfig
import app.video.detail.FeedDetailActionItem
import prefs.SpUtils

object LikeConfigResolver {
    private val settings = ServiceLocator.get(UserSessionProvider::class.java)
    @JvmField val configCache = mutableMapOf<String, LikeConfig>()
    @JvmField var defaultLikeConfig: LikeConfig? = null
    @JvmField var newYearConfig: NewYearConfig? = null
    /**
     * Built once when the object initializes, from the user id at that moment; bubbleShowTime is
     * read once and never refreshed here.
     */
    val bubbleShowKey = "${settings.getUserId()}_bubble_show_time"
    val bubbleShowTime = SpUtils.getLong(bubbleShowKey,0)
    fun resolveLikeStyle(data: FeedDetailContentData?, defalult: FeedDetailActionItem): FeedDetailActionItem {
        val topicId = data?.topicTagList?.takeIf { it.isNotEmpty() }?.let { it[0].topicId }?.takeIf { it.isNotEmpty() }
            ?: data?.localAddTopicId.orEmpty()
        // 判断有无限定主题的皮肤
        val feedDetailActionItem: FeedDetailActionItem? = getLikeConfig(topicId)?.let {
            if (it.enable) FeedDetailActionItem(
                it.feedDetailLiked,
                it.feedDetailLike,
                (Color.parseColor("#ff0000") ),
                it.feedDetailLikedSvga
            )
            else null
        }
        // No config, or a disabled one, yields the caller's item.
        return feedDetailActionItem ?: defalult
    }

    /**
     * An empty topicId skips the cache; for example, "abc" not in configCache also returns
     * defaultLikeConfig, which may be null.
     */
    fun getLikeConfig(topicId: String): LikeConfig?{
        return if (topicId.isNotEmpty() && configCache.containsKey(topicId)) {
            // 本地有定制化皮肤，直接在本地读取
            configCache[topicId]
        } else {
            // 不限定主题或者不符合，使用默认皮肤
            defaultLikeConfig
        }
    }
}
