/*
 * Lists report options with an icon, text and a check mark on the row at selectedIndex. Row clicks
 * go through ClickDispatcher kind 0, which updates the selection, refreshes all rows and calls
 * onSelect.
 */
package app.report3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dimen.UiUtils
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.ReportOptionBean

class ReportOptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly and must notify the adapter themselves; the adapter never
     * changes it.
     */
    val items = ArrayList<ReportOptionBean>()
    /**
     * -1 means no row is checked, and setting it does not refresh rows.
     */
    var selectedIndex = -1
        set(value) {
            field = value
        }

    var onSelect: ((ReportOptionBean) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val vh = holder as ReportOptionViewHolder

        UiUtils.loadImage(item.icon, vh.icon)
        vh.text.text = item.text
        vh.check.setImageResource(if (position == selectedIndex) R.drawable.ic_report_selected else R.drawable.ic_report_normal)

        // A new listener is made on every bind so it carries this row's holder and current item.
        vh.itemView.setOnClickListener(
            ClickDispatcher(this, 0, vh, item)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_report_list, parent, false)
        return ReportOptionViewHolder(view)
    }

    class ReportOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.image_report_item)
        val text: TextView = itemView.findViewById(R.id.text_report_reason)
        val check: ImageView = itemView.findViewById(R.id.image_report_select)
    }
}
