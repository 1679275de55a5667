/*
 * Binds one invite list row: avatar, nickname, registration time text and a follow button wired to
 * that user. The optional unfollow dialog given to the constructor is passed to the follow button
 * on every bind, and each row gets a fixed height.
 */
package app.invite

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dimen.UiUtils
import app.ui.list.ItemHolder
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.MyInviteListItemBean
import com.normelix.gartalor.local.view.FollowButton

class InviteListViewHolder(val unfollowDialog: CommonHintDialog?, itemView: View) : ItemHolder<MyInviteListItemBean>(itemView) {
    val avatarView: ImageView = itemView.findViewById(R.id.image_invite_list_avatar)
    val nickText: TextView = itemView.findViewById(R.id.text_invite_list_nick)
    val timeText: TextView = itemView.findViewById(R.id.text_invite_list_time)
    val followButton: FollowButton = itemView.findViewById(R.id.invite_list_follow_btn)

    init {
        // The height is fixed at 76dp converted to pixels, replacing any layout params set when
        // the view was inflated.
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(76))
    }

    override fun bind(data: MyInviteListItemBean) {
        UiUtils.loadRoundedImageWithInt(avatarView, data.avatar, UiUtils.dpToPx(2))
        // A null userId is stored as an empty string.
        followButton.targetUserId = data.userId ?: ""
        followButton.source = "my_invite"
        followButton.setRelation(data.relation)
        followButton.unfollowDialog = unfollowDialog
        nickText.text = data.nick
        timeText.text = data.registerTimeDesc
        // Each bind sets a new listener carrying this row's bean, replacing the previous one, so a
        // recycled view dispatches the item it currently shows.
        itemView.setOnClickListener(DispatchingClickListener(24, data))
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
