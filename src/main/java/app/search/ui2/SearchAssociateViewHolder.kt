/*
 * Looks up a suggestion row's root, text and avatar views once; avatarView is nullable because the
 * text layout may have no avatar.
 */
package app.search.ui2

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normelix.gartalor.R

class SearchAssociateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rootView: RelativeLayout = view.findViewById(R.id.root_view)
    val contentView: TextView = view.findViewById(R.id.tv_content)
    val avatarView: ImageView? = view.findViewById(R.id.avatar)
}
