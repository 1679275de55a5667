/*
 * Returns a new DimenCache, first touching DisplayMetricsHolder so that object is initialized.
 */
package app.cache

internal  object DimenCacheFactory : () -> DimenCache {
    override fun invoke(): DimenCache {
        DisplayMetricsHolder.displayMetrics
        return DimenCache()
    }

}
