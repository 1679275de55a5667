/*
 * Shows download items as a grid of square cells whose side is a third of the screen width less a
 * small padding. Each cell gets a duration label when the item is a video and an icon that
 * reflects its selected flag. `items` may be null, and the adapter then reports zero cells.
 * `onCreateViewHolder` always builds a `DownloadImageViewHolder`, which `onBindViewHolder` casts
 * back to reach the binding. Clicks go through a debounced wrapper around
 * `DownloadItemClickListener`.
 */
package app.download2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding3.DownloadImageDetailBinding
import app.color.DebouncedClickListener
import app.dimen.UiUtils
import com.galravan.photonim.imbase.utils.TimeUtilsKt
import com.normelix.gartalor.R
import com.normelix.gartalor.local.download.DownloadImage.DownloadImageDetail
import com.normelix.gartalor.local.download.DownloadImageActivity
import display.DisplayUtils

class DownloadImageAdapter(val activity: DownloadImageActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<DownloadImageDetail> ? = null
    var itemClickListener: ((pos: Int, isSelected: Boolean) -> Unit)? = null

    class DownloadImageViewHolder(val binding: DownloadImageDetailBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A null list and an empty list both give 0, so `items!!` is only reached when the list has
     * elements.
     */
    override fun getItemCount() = if (items.isNullOrEmpty()) 0 else items!!.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // There is one view type, so every holder here came from `onCreateViewHolder` and the cast
        // holds.
        holder as DownloadImageViewHolder
        val detail = items?.let { it[position] }
        with(holder.binding) {
            setDetail(detail)
            val screenWidth = DisplayUtils.getScreenWidth(root.context)
            val padding = UiUtils.dpToPx(4)
            // Integer division: with a 1080 px screen and a padding of 12 px, each cell is (1080 -
            // 12) / 3 = 356 px square.
            val imageWidth = (screenWidth - padding) / 3
            contentLayout.layoutParams = FrameLayout.LayoutParams(imageWidth, imageWidth)

            // The label shows only when the type string equals "VIDEO"; a null detail hides it.
            nameText.isVisible = detail?.resourceTypeEnum == "VIDEO"
            // The text is set even when the label is hidden; a null duration is formatted as 0.
            nameText.text = TimeUtilsKt.getVideoDurationStr(detail?.duration?.toLong() ?: 0L)
            // When selected is true, `apply` returns a non-null receiver and the elvis branch is
            // skipped; false or null falls through to the default icon.
            detail?.selected?.takeIf { it }?.apply {
                moreIcon.setImageResource(R.drawable.download_selected_icon)
            } ?:   moreIcon.setImageResource(R.drawable.download_default_icon)

            // The listener is rebuilt on every bind so it carries the position of this bind.
            holder.itemView.setOnClickListener(DebouncedClickListener(DownloadItemClickListener(this@DownloadImageAdapter, position, holder)))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.item_download_list, parent, false) as DownloadImageDetailBinding
        return DownloadImageViewHolder(binding)
    }
}
