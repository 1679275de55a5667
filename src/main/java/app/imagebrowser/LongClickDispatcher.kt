/*
 * Dispatches a long click by kind. Kind 0 forwards to the pager adapter's listener, kind 1 opens
 * the feed item's uninterested window, and any other kind calls target as a view function.
 */
package app.imagebrowser

import android.view.View
import app.color.FeedHelper
import com.normelix.gartalor.local.feed.item.view.AnswerListItemVIew

// 长按分发
class LongClickDispatcher(val kind: Int, val target: Any?) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        when (kind) {
            0 -> {
                (target as ImagePagerAdapter).listener.onItemLongClick()
                return true
            }
            1 -> {
                val itemView = target as AnswerListItemVIew
                val context = itemView.context
                val feedId = itemView.source?.id
                val userId = itemView.source?.userInfo?.userId
                FeedHelper.showUninterestedWindow(context, v, feedId, userId, itemView.positon)
                return true
            }
            else -> {
                // Here target must be a (View) -> Any? or null, and a null target is skipped;
                // every branch consumes the event by returning true.
                @Suppress("UNCHECKED_CAST")
                (target as ((View) -> Any?)?)?.invoke(v)
                return true
            }
        }
    }
}
