package app.search.ui2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.R

/**
 * A user row of the search results: avatar, nick, intro and the relation (follow) button, whose
 * clicks go to idSource, the tab's event handler.
 */
class SearchUserViewHolder(view: View, itemClick: (String, String, String) -> Unit) :
    RecyclerView.ViewHolder(view) {
    val idSource: (String, String, String) -> Unit = itemClick
    val avatarView: ImageView = view.findViewById(R.id.search_user_avatar)
    val nickView: TextView = view.findViewById(R.id.search_user_nick)
    val introView: TextView = view.findViewById(R.id.search_user_intro)
    val relationButton: View = view.findViewById(R.id.search_user_relation)
    val relationIcon: ImageView = view.findViewById(R.id.search_user_relation_icon)
    val relationText: TextView = view.findViewById(R.id.search_user_relation_text)
}
