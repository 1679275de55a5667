package vendor.app.main.net;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import base.AppContext;
import prefs.SpUtils;

/**
 * The cache of Lua http answers: one JSON file a request, under the user who made it. A request
 * is told by its key (user, URL and the params that count); the index keeps the keys in the
 * order of their last use and drops the oldest file beyond MAX_ENTRIES.
 */
public final class CacheManager {
    private static final int MAX_ENTRIES = 200;
    private static final CacheManager INSTANCE = new CacheManager();

    /** Held while the index is used. */
    public final Object lock = new Object();
    public final Index index = new Index();
    /** The files written, by key. */
    public final Map<String, File> cachedFiles = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public static String buildKey(String ownerId, String url, String params) {
        return SpUtils.hashKey(ownerId + "\n" + url + "\n" + params);
    }

    /** The file of a request's answer, in the folder of its user. */
    public File getCacheFile(String ownerId, String url, String key) {
        File file = cachedFiles.get(key);
        if (file == null) {
            file = new File(new File(new File(AppContext.app.getCacheDir(), "lua_http"), SpUtils.hashKey(ownerId)), key);
        }
        return file;
    }

    public final class Index {
        private final LinkedHashSet<String> keys = new LinkedHashSet<>();

        /** Marks the key as just used; the least recently used beyond MAX_ENTRIES loses its file. */
        public void touch(String key) {
            keys.remove(key);
            keys.add(key);
            Iterator<String> oldest = keys.iterator();
            while (keys.size() > MAX_ENTRIES) {
                File file = cachedFiles.remove(oldest.next());
                oldest.remove();
                if (file != null) {
                    file.delete();
                }
            }
        }
    }
}
