/*
 * Returns a new ColorCache, first touching DisplayMetricsHolder so that object is initialized.
 */
package app.cache

internal object ColorCacheFactory : () -> ColorCache {
    override fun invoke(): ColorCache {
        DisplayMetricsHolder.displayMetrics
        return ColorCache()
    }

}
