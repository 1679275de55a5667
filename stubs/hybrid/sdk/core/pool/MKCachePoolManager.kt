// Small working replacement for the hybrid web SDK's web-view pool (SDK not in the first commit): views kept for
// the next page, with the time they were pooled and how long one stays fresh.
package hybrid.sdk.core.pool

import android.os.SystemClock
import talvetra.com.mklibrary.core.base.ui.MKWebView
import java.util.concurrent.atomic.AtomicReference

object MKCachePoolManager {
    @JvmField
    val cachedViews = AtomicReference<MutableList<MKWebView>>(ArrayList())

    /** uptimeMillis when the pooled view was put in. */
    @JvmField
    var cacheTime = 0L

    /** Read from config on first use; 0 until then. */
    @JvmField
    var cacheTimeout = 0L

    @JvmStatic
    fun put(view: MKWebView) {
        val list = cachedViews.get()
        list.clear()
        list.add(view)
        cacheTime = SystemClock.uptimeMillis()
    }
}
