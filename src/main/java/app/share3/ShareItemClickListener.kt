package app.share3

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import app.share.ShareModel

/**
 * Receives taps for one share option and forwards them to the adapter's click handler.
 */
class ShareItemClickListener(
    private val adapter: ShareAdapter,
    private val model: ShareModel,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Reported to VdsAgent before the callback runs.
        VdsAgent.lambdaOnClick(view)
        // Taps are ignored when the adapter has no listener.
        adapter.itemClickListener?.invoke(model, position)
    }
}
