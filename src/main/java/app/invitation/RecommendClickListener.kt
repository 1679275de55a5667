/*
 * Handles a tap on a row's recommend button by reading the detail at the bound position. Rows
 * without a feed template open RecommendSisterActivity with the user's nick, avatar and id.
 */
package app.invitation

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.ui.invitation.RecommendSisterActivity

class RecommendClickListener(
    private val adapter: InvitationListAdapter,
    private val position: Int,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        VdsAgent.lambdaOnClick(view)
        val detail = adapter.details?.get(position)
        val template = detail?.feedDataTemplate
        // Rows that carry a feed template do nothing on this tap.
        if (template == null) {
            val context = holder.itemView.context
            val nick = detail?.userProfile?.nick
            val avatar = detail?.userProfile?.avatar
            val userId = detail?.userProfile?.userId

            // Both nick and avatar must be non-empty for the activity to launch; userId is not
            // checked and may be sent as null.
            if (!nick.isNullOrEmpty() && !avatar.isNullOrEmpty()) {
                val intent = Intent(context, RecommendSisterActivity::class.java).apply {
                    putExtra("userNick", nick)
                    putExtra("userAvatar", avatar)
                    putExtra("userId", userId)
                }
                context.startActivity(intent)
            }
        }
    }
}
