package click

import android.view.View
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView

/**
 * A tap on a row of the @-user list hands the row's profile to the row's click listener; rows
 * bound before a listener was set do nothing.
 */
class AtUserClickListener(private val holder: SendCommentPopView.AtViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.itemClickListener?.invoke(holder.profile)
    }
}
