package livechat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.color.DebouncedClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.livemessage.model.LiveMessageModel
import com.normelix.gartalor.view.EmojiTextView

/**
 * Single-view-type adapter for live chat lines. Click, long-click and attach events are forwarded
 * to optional listeners.
 */
class LiveChatAdapter(context: LiveRoomActivity, list: ArrayList<LiveMessageModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class MessageViewHolder(val textView: EmojiTextView) : RecyclerView.ViewHolder(textView)

    interface ItemActionListener {
        fun onMessageClick(message: LiveMessageModel)
        fun onMessageLongClick(message: LiveMessageModel)
    }

    interface AttachListener {
        fun onAttached(position: Int)
    }

    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds a reference to the caller's list rather than a copy. Whoever changes that list must
     * send the matching notify calls.
     */
    val messages: List<LiveMessageModel> = list

    var listener: ItemActionListener? = null

    var attachListener: AttachListener? = null


    override fun getItemCount() = messages.size

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MessageViewHolder) {
            // Listeners are rebuilt on every bind so they carry the position of the current bind.
            holder.itemView.tag = position
            val message = messages[position].spannableString
            EmojiTextView.setEmojiText(holder.textView, message)
            holder.itemView.setOnClickListener(DebouncedClickListener(ItemClickListener(this, position, 0)))
            holder.itemView.setOnLongClickListener(ItemLongClickListener(this, position))
        }
    }

    /**
     * The root of listitem_live_chat must be an EmojiTextView, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MessageViewHolder(
            (inflater.inflate(
                R.layout.listitem_live_chat,
                parent,
                false
            )) as EmojiTextView
        )

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition can be RecyclerView.NO_POSITION (-1) while updates are pending.
        attachListener?.onAttached(holder.adapterPosition)
    }

}
