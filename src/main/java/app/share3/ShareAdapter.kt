/*
 * Shows a fixed list of share channels, each row an icon loaded by Glide from its URL plus the
 * channel name. A tap goes through ShareItemClickListener to the nullable itemClickListener with
 * the row's model and position. Each holder builds its IconTextBinding once and throws if the row
 * lacks either child.
 */
package app.share3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.datastore.preferences.protobuf.c1_2
import androidx.recyclerview.widget.RecyclerView
import app.binding3.IconTextBinding
import app.share.ShareModel
import com.bumptech.glide.Glide
import com.normelix.gartalor.R

class ShareAdapter(
    private val items: List<ShareModel>,
    val itemClickListener: ((ShareModel, Int) -> Unit)?
) : RecyclerView.Adapter<ShareAdapter.ShareViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
        // The row is inflated with attachToRoot false, because the RecyclerView adds the view
        // itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_share, parent, false)
        return ShareViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
        // The click listener built below captures this item and position at bind time.
        val item = items[position]
        
        // 加载图标
        Glide.with(holder.itemView.context)
            .load(item.iconUrl)
            .into(holder.binding.iconView)
        
        // 设置标题
        holder.binding.titleView.text = item.channelName
        
        // 设置点击事件
        holder.itemView.setOnClickListener(
            ShareItemClickListener(
                this@ShareAdapter,
                item,
                position,
            )
        )
    }

    override fun getItemCount(): Int = items.size

    inner class ShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: IconTextBinding

        // Binds the item views, failing with the id of the first missing child
        init {
            // missingId tracks the id being checked. It stays ivIcon when the first result is
            // null, in which case the second lookup is skipped, and otherwise becomes tvName, so
            // the exception names the first missing child.
            var missingId = R.id.ivIcon
            val iconView = c1_2.F(R.id.ivIcon, itemView) as ImageView?
            var titleView: TextView? = null
            if (iconView != null) {
                missingId = R.id.tvName
                titleView = c1_2.F(R.id.tvName, itemView) as TextView?
            }
            if (iconView == null || titleView == null) {
                val resourceName = itemView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // The row's root must be a LinearLayout; any other root throws ClassCastException.
            binding = IconTextBinding(itemView as LinearLayout, iconView, titleView)
        }
    }
}
