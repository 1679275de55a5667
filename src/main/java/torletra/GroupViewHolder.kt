package torletra

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row of the favourites list: one date group with its inner sticker grid, or the loading footer.
 */
class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
