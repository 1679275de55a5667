package prefs

import android.content.Context
import android.graphics.drawable.GradientDrawable
import app.datastore.KvStorage
import app.datastore.KvStores
import com.galravan.mdlog.MDLog
import java.security.MessageDigest

/**
 * The app's settings: values kept under a key in the system-level store of KvStores (see
 * KvStores.getStorage), value first, key second. Reads return the default while no store is
 * ready (before the Application has set KvStores.context).
 */
object SpUtils {
    /** Key under which the logged-in user's id is kept (written by UserSession). */
    private const val KEY_USER_ID = "tie_user_id_fsiwe"

    private fun storage(): KvStorage? = if (KvStores.context == null) null else KvStores.getStorage(0)

    @JvmStatic
    fun put(value: Any?, key: String): Boolean = storage()?.put(key, value) ?: false

    @JvmStatic
    fun save(value: Any?, key: String) = put(value, key)

    @JvmStatic
    fun putValue(value: Any?, key: String) = put(value, key)

    @JvmStatic
    fun putDefault(value: Any?, key: String) = put(value, key)

    @JvmStatic
    fun saveToStores(value: Any?, key: String) = put(value, key)

    @JvmStatic
    fun putString(value: String?, key: String) = put(value, key)

    @JvmStatic
    fun putBoolean(value: Boolean, key: String) = put(value, key)

    @JvmStatic
    fun putLong(value: Long, key: String) = put(value, key)

    @JvmStatic
    fun saveLong(value: Long, key: String) = put(value, key)

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = storage()?.getBoolean(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun getBooleanPref(key: String, defaultValue: Boolean) = getBoolean(key, defaultValue)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int = storage()?.getInt(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long = storage()?.getLong(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun getString(key: String, defaultValue: String): String = storage()?.getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun getDefaultString(key: String, defaultValue: String) = getString(key, defaultValue)

    /** Reads the value of the default's type (Boolean, Int, Long, Float or String). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T): T = when (defaultValue) {
        is Boolean -> getBoolean(key, defaultValue)
        is Int -> getInt(key, defaultValue)
        is Long -> getLong(key, defaultValue)
        is Float -> storage()?.getFloat(key, defaultValue) ?: defaultValue
        is String -> getString(key, defaultValue)
        else -> defaultValue
    } as T

    /** The logged-in user's id, null when nobody is logged in. */
    @JvmStatic
    fun getUid(): String? = getString(KEY_USER_ID, "").ifEmpty { null }

    @JvmStatic
    fun getUserId(): String = getString(KEY_USER_ID, "")

    /**
     * Whether the stores are the DataStore ones (else MMKV). The switch is kept in plain
     * SharedPreferences, as it picks the store itself; on by default.
     */
    @JvmStatic
    fun dataStoreUse(): Boolean = KvStores.context
        ?.getSharedPreferences("kv_switch", Context.MODE_PRIVATE)
        ?.getBoolean("data_store_use", true) ?: true

    /** Lowercase hex MD5 of the string's UTF-8 bytes: file names and keys made from urls. */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun hash(text: String) = md5(text)

    @JvmStatic
    fun hashKey(text: String) = md5(text)

    @JvmStatic
    fun logError(tag: String, message: String, t: Throwable?) {
        MDLog.e(tag, message + if (t != null) "\n" + t else "")
    }

    @JvmStatic
    fun reportEvent(event: String, extra: String?, t: Throwable?) {
        MDLog.e("kv_event", event + (extra?.let { " $it" } ?: "") + if (t != null) "\n" + t else "")
    }

    /** A transparent rounded rectangle with a [strokeWidth] outline in [color], for outlined buttons. */
    @JvmStatic
    fun createStrokeDrawable(radius: Int, strokeWidth: Int, color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = radius.toFloat()
        drawable.setStroke(strokeWidth, color)
        return drawable
    }
}
