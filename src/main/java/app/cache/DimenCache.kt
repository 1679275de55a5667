/*
 * Caches up to 100 dimension lookups as pixel sizes, resolving a missing resource ID key from the
 * app resources.
 */
package app.cache

import android.util.LruCache
import base.AppContext

class DimenCache : LruCache<Any, Any>(100) {

    override fun create(key: Any?): Any? {
        return key?.let {
            val context = AppContext.getContext()
            context.resources.getDimensionPixelSize((it as Number).toInt())
        }
    }

}
