/*
 * A RecyclerView adapter that shows VoiceSingle entries, one VoiceChatItemView per row. Callers
 * fill the public items list directly. Each bind loads the rounded avatar, name and time text, and
 * wires two debounced click listeners. The content area gets a FeedClickListener holding the
 * activity, 1, the entry and the dismiss callback; the close frame gets a SwitchClickListener
 * holding 4, the activity and the entry. Each adapter override calls FlagHolder.checkFlagAlt.
 */
package app.livechat

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.click.SwitchClickListener
import app.click2.FeedClickListener
import app.color.DebouncedClickListener
import app.color.FlagHolder
import app.dimen.dpToPx
import app.dimen.UiUtils
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.livechat.VoiceChatItemView
import com.normelix.gartalor.local.bean.VoiceSingle

class VoiceChatListAdapter(
    val activity: LiveRoomActivity,
    dismissAction: CloseVoiceChatListAction,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The close action is stored as a plain function so that every bound row's FeedClickListener
     * can receive it.
     */
    val dismissCallback: () -> Unit = dismissAction

    /**
     * Null entries are allowed; a null item binds with a null avatar, name and time, and passes
     * null into both listeners.
     */
    val items = ArrayList<VoiceSingle?>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        FlagHolder.checkFlagAlt()
        // onCreateViewHolder only ever creates VoiceChatViewHolder, so this check always holds.
        if (holder is VoiceChatViewHolder) {
            val voiceSingle = items[position]
            val itemView = holder.chatItemView
            voiceSingle?.user?.nick
            FlagHolder.checkFlagAlt()
            voiceSingle?.callId
            FlagHolder.checkFlagAlt()
            voiceSingle?.user?.userId
            FlagHolder.checkFlagAlt()
            UiUtils.loadRoundedImageWithInt(itemView.avatarImage, voiceSingle?.user?.avatar, 6.dpToPx())
            itemView.nameText.setText(voiceSingle?.user?.nick)
            itemView.timeDescText.setText(voiceSingle?.timeDesc)
            // A fresh pair of listeners is created on every bind, replacing those of a recycled
            // view.
            itemView.contentText.setOnClickListener(DebouncedClickListener(FeedClickListener(activity, 1, voiceSingle, dismissCallback)))
            itemView.closeFrame.setOnClickListener(DebouncedClickListener(SwitchClickListener(4, activity, voiceSingle)))
        }
    }

    /**
     * viewType is ignored, so the adapter has a single row type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        FlagHolder.checkFlagAlt()
        return VoiceChatViewHolder(parent)
    }

    class VoiceChatViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(VoiceChatItemView(parent.context)) {
        /**
         * The cast cannot fail, because the constructor passes a new VoiceChatItemView as
         * itemView.
         */
        val chatItemView: VoiceChatItemView = itemView as VoiceChatItemView
        init {
            // Rows fill the parent's width and size their height to their content.
            chatItemView.setLayoutParams(
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    /**
     * The count includes null entries.
     */
    override fun getItemCount(): Int {
        items.size
        FlagHolder.checkFlagAlt()
        return items.size
    }
}
