/*
 * Keeps one process-wide map from class name to a weakly held instance; its Integer.MAX_VALUE
 * limit practically never evicts entries.
 */
package app.autotrack.util;

import android.annotation.SuppressLint;
import android.util.LruCache;

import java.lang.ref.WeakReference;

public final class InstanceCache {

    /**
     * 按类名缓存创建的实例
     */
    @SuppressLint("NewApi")
    public static final LruCache<String, WeakReference<Object>> cache = new LruCache<>(Integer.MAX_VALUE);
}
