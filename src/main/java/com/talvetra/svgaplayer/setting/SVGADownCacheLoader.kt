/*
 * Keeps weak references to parse-completion callbacks in a list per key, in a singleton shared
 * across the process. Every member function is synchronized on the instance. addCache checks the
 * map size against the limit in SVGAAdapterContainer only after it inserts.
 */
package com.talvetra.svgaplayer.setting

import com.talvetra.svgaplayer.SVGAParser

import java.lang.ref.WeakReference

/**
 * Keeps parse-completion callbacks per key in access order; when the cache is full
 * the least recently accessed key is dropped.
 */
class SVGADownCacheLoader private constructor() {
    /**
     * The final true orders the map by access, least recent first, so every mCache[key] read or
     * write moves that key to the end.
     */
    private val mCache = LinkedHashMap<String, MutableList<WeakReference<SVGAParser.ParseCompletion>>>(16, .75f, true)
    /**
     * Refreshed from the container setting on each add.
     */
    private var mMaxSize = SVGAAdapterContainer.mMaxSize

    @Synchronized
    fun addCache(key: String, entity: SVGAParser.ParseCompletion) {
        if (mCache[key] == null) {
            val list = arrayListOf(WeakReference(entity))
            mCache[key] = list
        } else {
            val list = mCache[key]
            list?.add(WeakReference(entity))
        }
        mMaxSize = SVGAAdapterContainer.mMaxSize
        // With mMaxSize 3, adding a third distinct key makes the size 3, so the eldest entry is
        // removed and two remain.
        if (mCache.size >= mMaxSize) {
            mCache.remove(mCache.entries.iterator().next().key)
        }
    }

    @Synchronized
    fun getEntity(key: String): List<WeakReference<SVGAParser.ParseCompletion>>? {
        // Returns null for an absent key or an empty list.
        return if (mCache.size == 0 || mCache[key] == null || (mCache[key]?.size == 0)) {
            null
        } else {
            mCache[key]
        }
    }

    @Synchronized
    fun removeKey(key: String) {
        if (getEntity(key) != null) {
            mCache.remove(key)
        }
    }

    companion object {
        @Volatile
        private var instance : SVGADownCacheLoader? = null

        fun get(): SVGADownCacheLoader {
            if (instance == null) {
                synchronized(SVGADownCacheLoader::class) {
                    if (instance == null) {
                        instance = SVGADownCacheLoader()
                    }
                }
            }
            return instance!!
        }
    }
}
