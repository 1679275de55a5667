/*
 * Binds one blocked-user row. It loads the avatar with rounded corners, shows the nickname,
 * attaches a BindingClickListener to the remove button, and opens the user's ProfileActivity when
 * the row itself is tapped. Each view is looked up once, when the holder is constructed.
 */
package app.setting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding2.BindingClickListener
import app.dimen.dpToPx
import app.ui3.loadRoundedImageWithInt
import app.ui.list.ItemHolder
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.BlackListItemBean
import com.normelix.gartalor.local.profile.ProfileActivity

class BlackListViewHolder(view: View) : ItemHolder<BlackListItemBean>(view) {
    companion object {
        val ITEM_TYPE = 0

    }
    val avatar: ImageView = itemView.findViewById(R.id.image_black_list_avatar)
    val nick: TextView = itemView.findViewById(R.id.text_black_list_nick)
    val removeButton: TextView = itemView.findViewById(R.id.text_black_list_remove)

    override fun bind(item: BlackListItemBean) {
        // The corner radius is 6dp converted to pixels for the current screen density.
        avatar.loadRoundedImageWithInt(item.profile?.avatar, 6.dpToPx())
        // If profile is null, the nickname is set to null and the TextView shows no text.
        nick.text = item.profile?.nick
        removeButton.setOnClickListener(BindingClickListener(3, item, this))
        itemView.setOnClickListener {
            // When userId is null, an empty string is passed and the launch still happens.
            ProfileActivity.Launcher.start(itemView.context, item.userId ?: "")
        }
    }
}
