// Small working replacement for the hybrid web SDK's worker-URL parser (SDK not in the first commit): a page URL
// names its background worker through the `_mwc_worker` and `_mwc_service` query parameters.
package hybrid.sdk.core.config

import android.net.Uri

object MWCUrlHelper {
    class WorkerParams(val workerId: String, val serviceId: String?)

    /** Excluded: no URL, or one that asks for no worker (`_mwc=0`). */
    @JvmStatic
    fun isExcluded(url: String?): Boolean {
        if (url.isNullOrEmpty()) return true
        return try {
            "0" == Uri.parse(url).getQueryParameter("_mwc")
        } catch (e: Exception) {
            true
        }
    }

    @JvmStatic
    fun parseWorker(url: String?): WorkerParams? {
        if (url.isNullOrEmpty()) return null
        return try {
            val uri = Uri.parse(url)
            val worker = uri.getQueryParameter("_mwc_worker")
            if (worker.isNullOrEmpty()) null else WorkerParams(worker, uri.getQueryParameter("_mwc_service"))
        } catch (e: Exception) {
            null
        }
    }
}
