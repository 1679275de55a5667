/*
 * One click listener shared by three screens. index is the tapped position, used as the pager
 * page, as the adapter callback argument, or as the row whose feed detail opens.
 */
package app.topic

import android.view.View
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.topic.TopicFragment
import torletra.TorleTraAdapter
import app.invitation.InvitationListAdapter

/**
 * kind picks how payload is cast. 0 means TopicFragment, 1 means TorleTraAdapter, and any other
 * value means InvitationListAdapter. A mismatched payload throws ClassCastException.
 */
class TopicClickHandler(private val index: Int, private val kind: Int, private val payload: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = payload as TopicFragment
                fragment.mViewPager.currentItem = index
                fragment.tabListener?.reset()
            }
            1 -> {
                val adapter = payload as TorleTraAdapter
                // A null itemClickListener makes the click do nothing.
                adapter.itemClickListener?.invoke(index)
            }
            else -> {
                val adapter = payload as InvitationListAdapter
                // Opens the feed detail for row index. A null details list or a missing template,
                // source or id still opens it, with orEmpty supplying the id.
                FeedDetailActivity.startWithTheme(
                    adapter.activity, adapter.details?.get(index)?.feedDataTemplate?.source?.id.orEmpty(), 7, ""
                )
            }
        }
    }
}
