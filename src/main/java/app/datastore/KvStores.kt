/*
 * Hands out key-value storages by mode: 0 gives one shared system store, 1 gives a per-user store
 * keyed by the current uid plus kvu, and any other mode gives null. getStorage picks one of two
 * branches using SpUtils.dataStoreUse. Per-user stores are cached, so repeated calls for one uid
 * reuse one instance. context must be set before init or any call that builds a DataStoreStorage.
 */
package app.datastore

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.router.ServiceLocator
import prefs.SpUtils
import com.galravan.mdlog.MDLog
import com.tencent.mmkv.MMKV
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("StaticFieldLeak")
object KvStores {
    internal var context: Context? = null
    internal var rootDir: String? = null
    /**
     * Each instance is built only on first access; the MMKV one reads context at that moment, so
     * context must already be set.
     */
    private val dataStoreInstance by lazy(DataStoreSystemFactory)
    private val mmkvInstance by lazy(MmkvSystemFactory)

    private val dataStoreCache = ConcurrentHashMap<String, KvStorage>()
    private val mmkvCache = ConcurrentHashMap<String, KvStorage>()

    private val mmkvStorage: KvStorage? get() {
        // A null uid becomes empty, so the key is just kvu.
        val key = "${SpUtils.getUid().orEmpty()}kvu"
        return mmkvCache.getOrPut(key) {
            DataStoreStorage(context!!, key)
        }
    }

    private val mmkvSysStorage: KvStorage? get() {
        return mmkvInstance
    }

    /**
     * 存储模式
     * 0：系统级别
     * 1：用户级别
     */
    fun getMmkvStorage(storageMode: Int): KvStorage? {
        // Runs on every call, before the mode is checked, so even an unknown mode triggers it.
        ServiceLocator.get(LocaleUtils::class.java).init()
        return if (storageMode ==1) {
            mmkvStorage
        } else if (storageMode ==0) {
            mmkvSysStorage
        } else {
            null
        }

    }

    private val dataStoreStorage: KvStorage? get() {
        val key = "${SpUtils.getUid()}kvu"
        return dataStoreCache.getOrPut(key) {
            LegacyKvStorage(key)
        }
    }

    // 系统级别的存储
    private val dataStoreSysStorage: KvStorage? get() {
        return dataStoreInstance
    }

    /**
     * 存储模式
     * 0：系统级别
     * 1：用户级别
     */
    fun getDataStoreStorage(storageMode: Int): KvStorage? {
        return if (storageMode ==1) {
            dataStoreStorage
        } else if (storageMode ==0) {
            dataStoreSysStorage
        } else {
            null
        }
    }

    fun getStorage(storageMode: Int): KvStorage? {
        // True routes to the getMmkvStorage branch, false to getDataStoreStorage.
        val useMMKV: Boolean = SpUtils.dataStoreUse()
        return if (useMMKV) {
            getMmkvStorage(storageMode)
        } else {
            getDataStoreStorage(storageMode)
        }
    }

    fun init() {
        val time = System.currentTimeMillis()
        try {
            // A null or empty rootDir falls back to the app files dir plus /mmkv; failures are
            // logged and reported, never rethrown.
            if (TextUtils.isEmpty(rootDir)) {
                MMKV.initialize(context, "${context!!.filesDir.absolutePath}/mmkv")
            } else {
                MMKV.initialize(context, rootDir)
            }
            MDLog.d("KV", "MMKV init time=%d", System.currentTimeMillis() - time)
        } catch (e: Throwable) {
            e.printStackTrace()
            SpUtils.reportEvent("MMKV_ERROR_INIT_LOAD", null, e)
        }
    }
}
