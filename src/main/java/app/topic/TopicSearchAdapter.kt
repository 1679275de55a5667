/*
 * Shows topic search results as 80dp rows with avatar, name and follow description. The first
 * match of the fragment's searchKeyword in each name is tinted. Rows are drawn from topics, which
 * callers replace before calling notifyDataSetChanged. Each bound row gets an ItemClickListener of
 * kind 0, wrapped in DebouncedClickListener. That listener looks the topic up again by position
 * and passes it to itemClickListener.
 */
package app.topic

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.color.DebouncedClickListener
import app.dimen.UiUtils as DimenUtils
import app.dimen.UiUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicSearchResultFragment

class TopicSearchAdapter(val fragment: TopicSearchResultFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(View.inflate(parent.context, R.layout.item_topic_search, null)) {
        init {
            // View.inflate with a null parent leaves the row without layout params, so they are
            // set here: full width, 80dp high.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(80))
        }
    }

    var topics: List<TopicInfo>? = null

    /**
     * Receives the tapped row's topic, which is null when topics is null.
     */
    var itemClickListener: ((TopicInfo?) -> Unit)? = null

    override fun getItemCount(): Int {
        return topics?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // All rows share one view type, so onCreateViewHolder ignores viewType.
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val topic = topics?.get(position)
            val imgAvatar = holder.itemView.findViewById<ImageView>(R.id.img_avatar)
            val title = holder.itemView.findViewById<TextView>(com.mnn.R.id.title)
            val desc = holder.itemView.findViewById<TextView>(R.id.desc)
            topic?.apply {
                UiUtils.loadRoundedImageWithInt(imgAvatar, avatar, DimenUtils.dpToPx(12))
                // An empty followDesc hides the description view, and the change is reported to
                // VdsAgent.
                val visibility = if (followDesc.isEmpty()) View.GONE else View.VISIBLE
                desc.visibility = visibility
                VdsAgent.onSetViewVisibility(desc, visibility)
                desc.text = followDesc

                // highlight the searched keyword inside the topic name
                val keyword = fragment.searchKeyword
                // Only the first occurrence is tinted. For example, name "abcab" with keyword "ab"
                // spans 0 to 2.
                val startIndex = name.indexOf(keyword)
                val endIndex = startIndex + keyword.length
                if (startIndex != -1 && endIndex <= name.length) {
                    val style = SpannableStringBuilder(name)
                    val context = fragment.context
                    val span = if (context != null) ForegroundColorSpan(context.getColor(R.color.color_af82ea)) else null
                    style.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    title.text = style
                } else {
                    title.text = name
                }
            }
            // The listener is set on every bind, so it holds this row's current position.
            holder.itemView.setOnClickListener(DebouncedClickListener(ItemClickListener(this, position, 0)))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(parent)
    }
}
