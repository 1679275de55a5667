/*
 * Holds the loading, network-error and finished panels of a status row and, in init, gives each
 * one a click listener built from the shared itemClick callback and its own integer code;
 * SearchUserResultAdapter decides on each bind which panel is visible.
 */
package app.search.ui2

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.guide.DispatchClickListener
import app.invitation.InvitationClickListener
import com.veldavan.wish.R
import torletra.ViewClickListener

class LoadStatusViewHolder(view: View, itemClick: (String, String, String) -> Unit) :
    RecyclerView.ViewHolder(view) {
    val loadingView: RelativeLayout = view.findViewById(R.id.loading_view)
    val netErrorView: RelativeLayout = view.findViewById(com.normelix.gartalor.R.id.net_gardanex_view)
    val loadFinishView: RelativeLayout = view.findViewById(com.normelix.gartalor.R.id.load_finish_view)

    companion object {
        const val defaultStatus = 0
    }

    init {
        loadingView.setOnClickListener(DispatchClickListener(16, itemClick))
        netErrorView.setOnClickListener(InvitationClickListener(3, itemClick))
        loadFinishView.setOnClickListener(ViewClickListener(7, itemClick))
    }
}
