/*
 * Shows picked media as tiles, led by an add tile while fewer than maxCount are picked. Item
 * count, view type and bind index all derive from pics and maxCount, so each change to either
 * needs a notify call. Add, delete and tap actions all reach the caller through listener.
 */
package app.feed.drag

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.color.DebouncedClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.publish.view.PublishMediaItemView

class PublishPicAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers may edit this list directly, but the adapter is only told when they also call a
     * notify method.
     */
    val pics = mutableListOf<LocalMediaWrapper>()

    private val inflater = LayoutInflater.from(context)

    /**
     * 最多9张图
     */
    var maxCount = 9

    init {
        ValueAnimator()
    }

    var listener: PicActionListener? = null

    /**
     * Uses deletePosition both as the list index and as the adapter position, then rebinds the
     * tiles after it with a payload, which only resets their visibility.
     */
    fun removeItem(deletePosition: Int) {
        if (deletePosition >= 0 && deletePosition <= pics.size) {
            pics.removeAt(deletePosition)
            notifyItemRemoved(deletePosition)
            notifyItemRangeChanged(deletePosition, itemCount - deletePosition, "payload")
        }
    }

    /**
     * The add tile takes one slot until the list is full. For example, with maxCount 9, 4 pics
     * give 5 items and 9 pics give 9; beyond maxCount, extra pics are not shown.
     */
    override fun getItemCount(): Int {
        return when {
            pics.isEmpty() -> {
                1
            }
            pics.size < maxCount -> {
                pics.size + 1
            }
            else -> {
                maxCount
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            pics.isEmpty() -> {
                IMAGE_TYPE_ADD
            }
            // The add tile is at position 0 only while the list is not full.
            pics.size < maxCount && position == 0 -> {
                IMAGE_TYPE_ADD
            }
            else -> {
                IMAGE_TYPE_DEFAULT
            }
        }
    }

    /**
     * A payload bind skips reloading media tiles and only makes them visible; the add tile gets a
     * full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            when (holder.itemViewType) {
                IMAGE_TYPE_DEFAULT -> {
                    holder as PicViewHolder
                    holder.itemView.visibility = View.VISIBLE
                }
                IMAGE_TYPE_ADD -> {
                    onBindViewHolder(holder, position)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            IMAGE_TYPE_ADD -> {
                val addItemView = inflater.inflate(R.layout.publish_item_pic_add, parent, false)
                AddPicViewHolder(addItemView)
            }
            else -> {
                val itemView = inflater.inflate(R.layout.publish_item_pic, parent, false)
                PicViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            IMAGE_TYPE_DEFAULT -> {
                /**
                 * 刷新UI加载图像
                 */
                val wrapperPosition = if (pics.size < maxCount) {
                    // Shifts past the add tile, so with 4 pics, position 1 shows pics[0].
                    position - 1
                } else {
                    position
                }
                val media = pics[wrapperPosition]
                holder as PicViewHolder
                holder.itemView.visibility = View.VISIBLE
                (holder.itemView as PublishMediaItemView).run {
                    setData(media)
                    // The position is read when the tap happens, not at bind time, so it still
                    // holds after earlier removals.
                    onDeleteClick = {
                        val selfAdapterPosition = holder.bindingAdapterPosition
                        if (selfAdapterPosition >= 0 && selfAdapterPosition <= pics.size) {
                            // A full list has no add tile, so the position equals the index;
                            // removing one brings the add tile back at 0 and shifts every tile,
                            // hence the full refresh. For example, with 9 pics, deleting position
                            // 3 leaves 8 pics and 9 items.
                            if (pics.size >= maxCount) {
                                pics.removeAt(selfAdapterPosition)
                                notifyDataSetChanged()
                            } else {
                                pics.removeAt(selfAdapterPosition - 1)
                                notifyItemRemoved(selfAdapterPosition)
                            }
                        }
                        listener?.onPicDelete(media)
                    }
                }
                // The media reported is the one captured at this bind.
                holder.itemView.setOnClickListener(DebouncedClickListener {
                    listener?.onPicClick(media)
                })
            }
        }
    }

    class PicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val DEFAULT_TYPE = 0
        }
    }

    /**
     * An inner class, so that taps on the add tile can reach the adapter's listener.
     */
    inner class AddPicViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            listener?.onAddClick(v)
        }
    }

    interface PicActionListener {
        fun onAddClick(view: View?)
        fun onPicDelete(media: LocalMediaWrapper?)
        fun onPicClick(media: LocalMediaWrapper)
    }

    companion object {
        const val IMAGE_TYPE_DEFAULT = 101
        const val IMAGE_TYPE_ADD = 102
    }
}
