/*
 * Loads the app context's DisplayMetrics once on first request and shares them through a volatile
 * field that the cache factories also read.
 */
package app.cache

import android.util.DisplayMetrics
import base.AppContext

object DisplayMetricsHolder {

    @Volatile
    internal var displayMetrics: DisplayMetrics? = null

    init {
        lazy(ColorCacheFactory)
        lazy(DimenCacheFactory)
    }

    fun getDisplayMetrics(): DisplayMetrics {
        // The unlocked read serves the usual case; the second read inside the lock stops two
        // threads from both loading.
        return displayMetrics ?: synchronized(this) {
            displayMetrics ?: AppContext.getContext().resources.displayMetrics.also {
                displayMetrics = it
            }
        }
    }

}
