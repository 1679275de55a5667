/*
 * Caches up to 100 color lookups, resolving a missing resource ID key from the app resources.
 */
package app.cache

import android.util.LruCache
import base.AppContext

class ColorCache : LruCache<Any, Any>(100) {

    override fun create(key: Any?): Any? {
        return key?.let {
            val context = AppContext.getContext()
            context.resources.getColor((it as Number).toInt())
        }
    }

}
