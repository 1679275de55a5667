package app.datastore

/**
 * One named key-value store. put returns whether the value was taken; each get returns defaultV
 * when the key holds no value of that type.
 */
interface KvStorage {
    fun put(key: String, o: Any?): Boolean

    fun getBoolean(key: String, defaultV: Boolean): Boolean

    fun getLong(key: String, defaultV: Long): Long

    fun getFloat(key: String, defaultV: Float): Float

    fun getInt(key: String, defaultV: Int): Int

    fun getString(key: String, defaultV: String?): String?
}
