/*
 * Shows avatar frames as pendant cells, with a trailing "more" cell when there are fewer than two
 * frames. Frames arrive through addAll. Binding marks one frame as the preview, gives it a
 * bordered background and flags the worn one. Each cell's click listener is built from this
 * adapter and the bound position. previewShown and previewApplied are shared across binds, so the
 * first preview is chosen once per adapter.
 */
package app.topic

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame
import app.dimen.UiUtils
import dimen.DensityUtils as ResourceUtils

class AvatarPendantAdapter(val itemClickListener: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Once true, binds read each frame's isPreview flag instead of choosing a preview.
     */
    var previewShown = false
    /**
     * Set together with previewShown. If previewShown is later cleared, this still keeps the
     * unselected first frame from being made the preview again.
     */
    var previewApplied = false
    val items = ArrayList<AvatarFrame>()

    /** Appends [item] to the frames shown and redraws the list. */
    fun addAll(item: List<AvatarFrame>) {
        items.addAll(item)
        notifyDataSetChanged()
    }

    /**
     * 0 frames give 1 cell, which is only "more". 1 frame gives 2 cells, the frame and then
     * "more". 2 or more give one cell per frame and no "more" cell.
     */
    override fun getItemCount(): Int = if (items.size == 0) 1 else if (items.size == 1) 2 else items.size

    /**
     * Type 1 is the "more" cell: it is the only cell when the list is empty, or position 1 when
     * there is one frame. Every other position is a frame.
     */
    override fun getItemViewType(position: Int): Int = if (items.size == 0 || items.size == 1 && position == 1) 1 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var pos = position
        if (holder is PendantViewHolder) {
            if (items.size == 1) {
                pos = 0
            }
            UiUtils.loadImage(items[pos].url, holder.pendantImage)
            val pendantName = items[pos].name
            holder.pendantName.text = pendantName
            val frame = if (previewShown) {
                items[pos].isPreview
            } else {
                // The selected frame, or else the first one, becomes the preview frame
                if (items[pos].selected || !previewApplied && pos == 0 && items.none { it.selected }) {
                    items[pos].isPreview = true
                    previewShown = true
                    previewApplied = true
                    true
                } else {
                    false
                }
            }
            // Only the preview frame gets the border background. Others are set to null so a
            // recycled view does not keep an old border.
            val background: Drawable? = if (frame) {
                ResourceUtils.getDrawable(R.drawable.bg_24dp_corner_trans_color_2dp_brand_purple_border)
            } else {
                null
            }
            holder.pendantFrame.background = background

            // INVISIBLE rather than GONE keeps the flag's space, so cells line up whether or not
            // the frame is worn.
            holder.wearFlagLayout.visibility = if (items[pos].selected) View.VISIBLE else View.INVISIBLE

            // The frame is chosen by the position at bind time. A cell that is rebound gets a new
            // listener, which moves the preview to the tapped cell before telling the activity.
            holder.itemView.setOnClickListener(livechat.ItemClickListener(this, pos, 1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_avatar_pendant_more, parent, false)
                MoreViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_avatar_pendant, parent, false)
                PendantViewHolder(view)
            }
        }

    class PendantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pendantFrame: FrameLayout = itemView.findViewById(R.id.item_pendant)
        val pendantImage: ImageView = itemView.findViewById(R.id.pendant_resource)
        val pendantName: TextView = itemView.findViewById(R.id.pendant_name)
        val wearFlagLayout: LinearLayoutCompat = itemView.findViewById(R.id.wear_flag_layout)
    }

    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val root: ConstraintLayout = itemView.findViewById(R.id.root)
        }
    }

    interface ItemClickListener {
        fun onItemClick(avatarFrame: AvatarFrame)
    }
}
