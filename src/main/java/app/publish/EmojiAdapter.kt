/*
 * Shows a list of emoji strings in a RecyclerView, one inflated TextView row per string, and gives
 * each row a click listener built from the adapter and that row's string.
 */
package app.publish

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.normelix.gartalor.R

import app.click.MultiActionClickListener

class EmojiAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: MutableList<String>? = null
    var onItemClickListener: ((String) -> Unit)? = null

    override fun getItemCount(): Int {
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items?.get(position)
        val text = (holder as EmojiViewHolder).itemView.findViewById<View>(R.id.text_emoji) as TextView
        text.text = item
        // A new listener is built on every bind, so a recycled row carries the string of its
        // current position.
        holder.itemView.setOnClickListener(MultiActionClickListener(7, this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmojiViewHolder(parent)
    }

    inner class EmojiViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        View.inflate(parent.context, R.layout.item_publish_system_emoji_layout, null)
    ) {
        init {
            // The row is inflated with no parent, so it has no layout params until these
            // wrap-content ones are set.
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
