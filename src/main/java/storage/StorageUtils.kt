package storage

import base.AppContext
import java.io.File

/**
 * The app's cache root: the external cache directory, or the internal one when no external storage
 * is mounted. The player keeps its video cache (ijkCache) under it; settings measure and clear it.
 */
object StorageUtils {
    @JvmStatic
    fun getCacheRoot(): File {
        val context = AppContext.getContext()
        return context.externalCacheDir ?: context.cacheDir
    }

    @JvmStatic
    fun getCacheDir(): File = getCacheRoot()
}
