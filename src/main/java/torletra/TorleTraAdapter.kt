/*
 * Binds day-sticker entries to RecyclerView cells that show a day of month and an image. Each bind
 * parses the entry's dailyQuote time as yyyy-MM-dd, falling back to today, and loads normalImg
 * through ImageCacheUtils. Clicks go through a debounced listener wrapping a TopicClickHandler
 * that receives the position and this adapter.
 */
package torletra

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.color.DebouncedClickListener
import app.color.ImageCacheUtils
import app.topic.TopicClickHandler
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TorleTraBean
import java.text.SimpleDateFormat
import java.util.Date

class TorleTraAdapter(val context: Context, var photoList: ArrayList<TorleTraBean>) :
    RecyclerView.Adapter<TorleTraAdapter.TorleTraViewHolder>() {

    var itemClickListener: ((index: Int) -> Unit)? = null

    inner class TorleTraViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dayView: TextView = itemView.findViewById(R.id.day_view)
        val imageView: ImageView = itemView.findViewById(R.id.image_item_imageView)
    }

    override fun getItemCount(): Int {
        return photoList.size
    }

    override fun onBindViewHolder(holder: TorleTraViewHolder, position: Int) {
        val photoItem = photoList[position]
        val time = photoItem.dailyQuote?.time
        // A null or blank time shows today's day number.
        val date = if (time.isNullOrBlank()) {
            Date()
        } else {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            dateFormat.parse(time) ?: Date()
        }

        // Pattern d gives the day of month with no leading zero, so the seventh shows as 7.
        val dayFormat = SimpleDateFormat("d")
        holder.dayView.text = dayFormat.format(date)

        val imageView = holder.imageView
        // A missing image URL is passed as an empty string.
        ImageCacheUtils.loadImage(
            context = imageView.context,
            url = photoItem.dailyQuote?.resources?.normalImg ?: "",
            image = imageView
        )

        // The position is captured at bind time, and each bind replaces the previous listener.
        holder.itemView.setOnClickListener(DebouncedClickListener(TopicClickHandler(position,1, this)))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            TorleTraViewHolder {
        val viewHolder: TorleTraViewHolder
        viewHolder = TorleTraViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_day_sticker_favorites_child_list, parent, false
            )
        )
        return viewHolder
    }
}
