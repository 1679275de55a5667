package livechat

import analytics.Analytics
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media4.MediaSelection
import app.startup.StartupState
import app.topic.AvatarPendantAdapter
import app.topic.TopicListAdapter
import com.growingio.android.sdk.autoburry.VdsAgent
import com.luck.picture.lib.PictureSelectorFragment

/**
 * kind picks the adapter type that owner is cast to. A kind that doesn't match the owner throws
 * ClassCastException. position is the value captured when the listener was built.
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
                // topic_id here and a null item passed to the listener.
                if (adapter.showFooter) {
                    val topicId = adapter.topicList?.get(position)?.topicId
                    Analytics.track(
                        "topic_list_click", mapOf("topic_id" to topicId)
                    )
                }
                adapter.itemClickListener?.invoke(adapter.topicList?.get(position))
            }

            else -> {
                val adapter = owner as com.luck.picture.lib.a_2
                VdsAgent.lambdaOnClick(v)
                val state = (adapter.W as StartupState)
                for (media in MediaSelection.getSelected()) {
                    if (media.X == position) {
                        val type = media.Y
                        PictureSelectorFragment.L0(
                            state.fragment,
                            type,
                            true
                        )
                        // Only the first matching selected media is opened.
                        break
                    }
                }
            }
        }
    }
}
