package livechat

import analytics.Analytics
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.topic.AvatarPendantAdapter
import app.topic.TopicListAdapter
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * kind picks the adapter type that owner is cast to. A kind that doesn't match the owner throws
 * ClassCastException. position is the value captured when the listener was built. The other kinds
 * (the picture selector's own grid adapter, opening the preview of a selected media) are dropped:
 * they ran the library's internals, and no code of the app posts them.
 */
class ItemClickListener(
    private val owner: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val adapter = owner as LiveChatAdapter
                VdsAgent.lambdaOnClick(v)
                adapter.listener?.onMessageClick(adapter.messages[position])
            }

            1 -> {
                val adapter = owner as AvatarPendantAdapter
                VdsAgent.lambdaOnClick(v)
                // Flips the clicked item and clears every other one, so at most one item previews.
                adapter.items[position].isPreview = !adapter.items[position].isPreview
                for ((pos, item) in adapter.items.withIndex()) {
                    if (pos != position) {
                        item.isPreview = false
                    }
                }
                // A full refresh, because up to two rows change state.
                adapter.notifyDataSetChanged()
                adapter.itemClickListener.onItemClick(adapter.items[position])
            }

            2 -> {
                val adapter = owner as TopicListAdapter
                VdsAgent.lambdaOnClick(v)
                // The event is sent only when showFooter is set. A null topicList gives a null
                // topic_id here.
                if (adapter.showFooter) {
                    val topicId = adapter.topicList?.get(position)?.topicId
                    Analytics.track(
                        "topic_list_click", mapOf("topic_id" to topicId)
                    )
                }
                adapter.itemClickListener?.invoke(adapter.topicList!![position])
            }
        }
    }
}
