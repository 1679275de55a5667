package app.topic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import app.startup.MediaItemClickHandler
import app.media4.MediaSelection

// kind 0: topic search item, otherwise: selected media gallery item
class ItemClickListener(val adapter: RecyclerView.Adapter<*>, val position: Int, val kind: Int) :
    View.OnClickListener {
    /**
     * The adapter must match kind: 0 needs a TopicSearchAdapter, any other kind the gallery
     * adapter, or the cast throws ClassCastException.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val topicAdapter = adapter as TopicSearchAdapter
                VdsAgent.lambdaOnClick(v)
                topicAdapter.itemClickListener?.invoke(topicAdapter.topics?.get(position))
            }
            else -> {
                val galleryAdapter = adapter as com.luck.picture.lib.a_2
                VdsAgent.lambdaOnClick(v)
                val handler = galleryAdapter.W as MediaItemClickHandler
                for (media in MediaSelection.getSelectedList()) {
                    // Only the first selected media whose X equals position is passed on; when
                    // none match, the click does nothing.
                    if (media.X == position) {
                        handler.host.selectMedia(media, true)
                        break
                    }
                }
            }
        }
    }
}
