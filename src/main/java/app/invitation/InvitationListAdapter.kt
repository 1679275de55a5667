/*
 * Binds a RecyclerView list of invitation details. The item count follows the nullable details
 * list, and each row gets its data-binding fields, an optional first feed picture and a playing
 * animation. Two click targets are wired to handlers that read back from this adapter by position.
 */
package app.invitation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.color.DebouncedClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.invitation.InvitationDetail
import com.normelix.gartalor.ui.invitation.InvitationListActivity
import app.binding3.InvitationDetailBindingBase
import app.topic.TopicClickHandler
import ext.loadImage

class InvitationListAdapter(val activity: InvitationListActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null and empty both give zero rows.
     */
    var details: List<InvitationDetail>? = null

    override fun getItemCount(): Int {
        return if (details.isNullOrEmpty()) {
            0
        } else {
            // The !! cannot fail here because the branch above has already handled null.
            details!!.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as InvitationViewHolder
        val detail = details?.get(position)
        with(itemHolder.binding) {
            setInvitation(detail)
            setFeedSource(detail?.feedDataTemplate?.source)
            if (detail != null) {
                // Show the first picture of the feed, if any
                detail.feedDataTemplate?.source?.contentData?.picVOList?.let {
                    if (it.isNotEmpty()) {
                        loadImage(
                            it[0].url,
                            badge
                        )
                    }
                }
                // The animation is set and restarted on every bind of a non-null detail.
                animation.apply {
                    setAnimation("feed_recommend_animate.json")
                    playAnimation()
                }
            }
        }
        // Both listeners are reset on each bind, capture the position as it is bound now, and are
        // each wrapped in a DebouncedClickListener.
        holder.itemView.findViewById<View>(R.id.text_recommend_btn)
            .setOnClickListener(
                DebouncedClickListener(
                    RecommendClickListener(this, position, holder)
                )
            )

        holder.itemView.findViewById<View>(R.id.recommend_detail_cl)
            .setOnClickListener(
                DebouncedClickListener(
                    TopicClickHandler(position, 2, this)
                )
            )

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_invitation_list, parent, false
        )
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the cast
        // expects the item layout to produce an InvitationDetailBindingBase.
        return InvitationViewHolder(view as InvitationDetailBindingBase)
    }

    class InvitationViewHolder(val binding: InvitationDetailBindingBase) :
        RecyclerView.ViewHolder(binding.root)
}
