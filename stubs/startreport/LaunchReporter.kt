/* Stand-in for the maker's launch reporter (no registry serves it; its server can't be had): logs each launch with its kind
   ("launch" for a signed-in user, "guest" otherwise) and keeps the last one. */
package startreport

import android.util.Log

object LaunchReporter {
    @JvmStatic
    var lastKind: String? = null
        private set

    @JvmStatic
    fun report(kind: String) {
        lastKind = kind
        Log.i("LaunchReporter", "app $kind at ${System.currentTimeMillis()}")
    }
}
