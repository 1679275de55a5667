// Small working replacement for the hybrid web SDK's page-close broadcast (SDK not in the first commit): a page's
// receiver listens on the local broadcast manager for the close actions.
package hybrid.sdk.core.base.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object ClosePageReceiverHelper {
    const val EXTRA_PAGE_UID = "page_uid"

    @JvmStatic
    fun register(context: Context?, receiver: BroadcastReceiver?, vararg actions: String) {
        if (context == null || receiver == null) return
        val filter = IntentFilter()
        actions.forEach { filter.addAction(it) }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    /** Asks every open page (close_all_page) or every page but [keepPageUid] (close_other_page) to close. */
    @JvmStatic
    fun send(context: Context, action: String, keepPageUid: String?) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action).putExtra(EXTRA_PAGE_UID, keepPageUid))
    }
}
