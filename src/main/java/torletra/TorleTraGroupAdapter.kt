/*
 * Shows favorites grouped into rows, where each row hosts a nested RecyclerView whose
 * TorleTraAdapter displays that group's items. A group of type -1001 renders as a loading footer
 * instead. groups drives the rows and view types, while beans is the flat item list handed to the
 * detail screen, so both must be filled in the same order. Partial updates arrive as Payload
 * objects that either refresh one nested item or scroll the nested list to its end.
 */
package torletra

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TorleTraBean
import com.normelix.gartalor.local.bean.TorleTraDataListGroup
import com.normelix.gartalor.local.bean.Payload
import com.normelix.gartalor.ui.torletra.TorleTraLayoutManager

class TorleTraGroupAdapter(val context: Context) : RecyclerView.Adapter<GroupViewHolder>() {

    /**
     * One entry per row, footer included; adapter positions index straight into it.
     */
    val groups = ArrayList<TorleTraDataListGroup>()
    /**
     * Flat list of every item; OpenDetailAction adds up the sizes of earlier groups to find an
     * item's index here.
     */
    val beans = ArrayList<TorleTraBean>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GroupViewHolder {
        // -1001 is the loading footer
        val groupView = if (viewType == -1001) {
            // The footer inflates with the parent's context, while group rows use the adapter's
            // context.
            LayoutInflater.from(parent.context).inflate(R.layout.loading_foot, parent, false)
        } else {
            LayoutInflater.from(context)
                .inflate(R.layout.item_day_sticker_favorites_list, parent, false)
        }

        return GroupViewHolder(groupView)
    }

    override fun getItemViewType(position: Int): Int {
        return groups[position].type
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(
        holder: GroupViewHolder,
        position: Int
    ) {

        if (getItemViewType(position) != -1001){
            val group = groups[position]

            val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.item_recyclerView)

            // A holder's first bind installs the decoration, layout manager and adapter once.
            // Recycled holders reuse them, so decorations never stack up.
            val adapter = recyclerView.adapter as TorleTraAdapter?
            if (adapter == null) {
                recyclerView.addItemDecoration(SpacingItemDecoration())
                val layoutManager = TorleTraLayoutManager()
                recyclerView.layoutManager = layoutManager

                val innerAdapter = TorleTraAdapter(context, group.lists)
                innerAdapter.itemClickListener = OpenDetailAction(position, this, recyclerView)
                recyclerView.adapter = innerAdapter
            } else {
                adapter.photoList = group.lists
                // Rebuilt because a recycled holder may now sit at a different outer position,
                // which changes the flat-list offset.
                adapter.itemClickListener = OpenDetailAction(position, this, recyclerView)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            // An empty payload list falls back to the full two-argument bind.
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read, and it must be a Payload instance.
            val payload = payloads.firstOrNull() as Payload?

            payload?.let {
                val recyclerView =
                    holder.itemView.findViewById<RecyclerView>(R.id.item_recyclerView)
                // Deferred to the nested view's message queue rather than run during the outer
                // bind.
                recyclerView.post {
                    when (payload.index) {
                        0 -> {
                            recyclerView.adapter?.notifyItemChanged(payload.innerIndex, payload)
                        }

                        else -> {
                            // Any index other than 0 scrolls the nested list to its last item;
                            // with no adapter set, this targets position 0.
                            recyclerView.scrollToPosition((recyclerView.adapter?.itemCount ?: 1) - 1)
                        }
                    }
                }
            }
        }

    }
}
