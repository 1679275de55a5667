/*
 * Opens the comment input if the comment list is already visible on screen. Otherwise it collapses
 * the app bar and smooth-scrolls the list to its first item.
 */
package na

import android.graphics.Rect
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import app.binding3.FeedCommentBinding
import app.color.FlagHolder

class ScrollToTopAction(
    private val activity: FeedDetailActivity
) : () -> Unit {
    override fun invoke() {
        // FlagHolder.checkFlagAlt runs on every call, before either branch.
        FlagHolder.checkFlagAlt()
        var commentList = (activity.viewBinding as FeedCommentBinding).commentList
        var rect = Rect()
        var recyclerView = commentList.recyclerView
        // Comment list already on screen: open the input instead of scrolling
        if (recyclerView.getGlobalVisibleRect(rect)) {
            activity.commentController.showCommentInput()
            return
        }
        var appBarLayout = commentList.appBarLayout
        // Collapses the app bar with animation so the list can scroll to position 0.
        appBarLayout.setExpanded(false, true)
        recyclerView.smoothScrollToPosition(0)
    }
}
