package app.topic

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.Notify
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.topic.TopicCreateActivity
import com.normelix.gartalor.local.topic.TopicFeedListHead
import com.normelix.gartalor.local.topic.TopicSearchResultFragment
import com.normelix.gartalor.ui.search.bean.ProfileInfo
import com.normelix.gartalor.ui.search.fragment.SearchHistoryFragment
import com.normelix.gartalor.ui.torletra.TorleTraAct
import com.normelix.gartalor.ui.torletra.TorleTraFavoriteDetailAct
import com.normelix.gartalor.ui.torletra.TorleTraFavoritesListAct
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.normelix.gartalor.view.NickCreatorWidgetView
import history.SearchKeywordStore

/**
 * One click listener for several screens: type picks the branch and each branch casts target to
 * its own type, so a mismatched pair throws ClassCastException on click.
 */
class ClickHandler(private val type: Int, private val target: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        VdsAgent.lambdaOnClick(v)
        when (type) {
            // Topic header share icon: the header's own callback, as the other header variant does.
            0 -> (target as TopicFeedListHead).onShareClick?.invoke()
            // "Create this topic" from a topic search with no match: the typed words become the
            // new topic's name.
            1 -> {
                val fragment = target as TopicSearchResultFragment
                val keyword = fragment.headerView?.inputView?.text?.toString()?.trim() ?: ""
                TopicCreateActivity.start(v.context, TopicCreateActivity.ZERO, fragment.source, keyword)
            }
            // A like or hug notice opens the post it is about.
            4 -> {
                val notify = target as Notify
                val postId = notify.postId
                if (!postId.isNullOrEmpty()) {
                    FeedDetailActivity.start(v.context, postId, -1, notify.theme.toIntOrNull() ?: 1, "通知", "", false)
                }
            }
            // The day sticker's favourite icon opens the list of favourite stickers.
            6 -> {
                val activity = target as TorleTraAct
                activity.startActivity(Intent(activity, TorleTraFavoritesListAct::class.java))
            }
            // Shares the sticker page now shown, drawn without its favourite checkbox.
            7 -> {
                val activity = target as TorleTraFavoriteDetailAct
                val page = activity.getContentView() ?: return
                if (page.width <= 0 || page.height <= 0) return
                activity.onCaptureStart()
                val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                page.draw(Canvas(bitmap))
                activity.onCaptureEnd()
                activity.showShareDialog(bitmap)
            }
            8 -> (target as VideoDetailActivity).commentController.openCommentInput()
            // A user row's avatar opens that user's profile; a missing id opens it with "".
            11 -> ProfileActivity.Launcher.start(v.context, (target as ProfileInfo).profile?.userId ?: "")
            // Clears the search history and hides its header and list.
            12 -> {
                val fragment = target as SearchHistoryFragment
                SearchKeywordStore.clear()
                fragment.hideViews()
            }
            // The default nickname click opens the profile of the user shown.
            16 -> {
                val view = target as NickCreatorWidgetView
                ProfileActivity.Launcher.start(v.context, view.userId)
            }
            else -> throw IllegalArgumentException("unknown click type $type")
        }
    }
}
