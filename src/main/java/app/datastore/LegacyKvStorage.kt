package app.datastore

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * The older store: one MMKV file per storage id (MMKV must be initialised first, see KvStores.init).
 * Values that are no number, boolean or string are kept as JSON; a null value removes the key.
 */
class LegacyKvStorage(val storageID: String) : KvStorage {
    private val kv: MMKV by lazy { MMKV.mmkvWithID(storageID) }

    override fun put(key: String, o: Any?): Boolean {
        return when (o) {
            null -> { kv.removeValueForKey(key); true }
            is Int -> kv.encode(key, o)
            is Long -> kv.encode(key, o)
            is Float -> kv.encode(key, o)
            is Double -> kv.encode(key, o)
            is Boolean -> kv.encode(key, o)
            is String -> kv.encode(key, o)
            else -> kv.encode(key, Gson().toJson(o))
        }
    }

    override fun getBoolean(key: String, defaultV: Boolean): Boolean = kv.decodeBool(key, defaultV)

    override fun getLong(key: String, defaultV: Long): Long = kv.decodeLong(key, defaultV)

    override fun getFloat(key: String, defaultV: Float): Float = kv.decodeFloat(key, defaultV)

    override fun getInt(key: String, defaultV: Int): Int = kv.decodeInt(key, defaultV)

    override fun getString(key: String, defaultV: String?): String? = kv.decodeString(key, defaultV)
}
