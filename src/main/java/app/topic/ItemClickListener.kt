package app.topic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent

// kind 0: topic search item, otherwise: topic list item
class ItemClickListener(val adapter: RecyclerView.Adapter<*>, val position: Int, val kind: Int) :
    View.OnClickListener {
    /**
     * The adapter must match kind: 0 needs a TopicSearchAdapter, any other kind a TopicListAdapter,
     * or the cast throws ClassCastException.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val topicAdapter = adapter as TopicSearchAdapter
                VdsAgent.lambdaOnClick(v)
                topicAdapter.itemClickListener?.invoke(topicAdapter.topics?.get(position))
            }
            else -> {
                val listAdapter = adapter as TopicListAdapter
                VdsAgent.lambdaOnClick(v)
                val topic = listAdapter.topicList?.get(position) ?: return
                listAdapter.itemClickListener?.invoke(topic)
            }
        }
    }
}
