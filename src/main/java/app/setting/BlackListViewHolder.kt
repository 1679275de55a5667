package app.setting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dimen.dpToPx
import app.ui.list.ItemHolder
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.BlackListItemBean

class BlackListViewHolder(view: View) : ItemHolder(view) {
    companion object {
        val ITEM_TYPE = 0

    }
    val avatar: ImageView = itemView.findViewById(R.id.image_black_list_avatar)
    val nick: TextView = itemView.findViewById(R.id.text_black_list_nick)
    val removeButton: TextView = itemView.findViewById(R.id.text_black_list_remove)

    override fun bind(data: Any) {
        val item = data as BlackListItemBean
        avatar.loadRoundedImageWithInt(item.profile?.avatar, 6.dpToPx())
        nick.text = item.profile?.nick
        removeButton.setOnClickListener {
            onClick(item, adapterPosition)
        }
        itemView.setOnClickListener {
            RouterUtilExtra.goHomePage(item.uid?:0L)
        }
    }
}
