package prefs

import android.content.Context
import android.content.SharedPreferences
import app.datastore.KvStores

/**
 * Second copy of the session values (ids, token, device ids), kept in a private shared-preferences
 * file. Null/defaults while no context is set (before the Application has set KvStores.context).
 */
object PrefsStore {
    @JvmStatic
    fun getPrefs(): SharedPreferences? = KvStores.context?.getSharedPreferences("prefs_store", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String, defValue: String): String = getPrefs()?.getString(key, defValue) ?: defValue

    @JvmStatic
    fun putString(key: String, value: String?) {
        getPrefs()?.edit()?.putString(key, value)?.apply()
    }
}
