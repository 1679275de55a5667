/*
 * Applies a batch of key-value entities to a mutable DataStore preferences object, choosing the
 * typed key from each value's runtime type. Parcelables are stored as their gson JSON under a
 * string key, and any other value, null included, deletes that key under every supported type.
 */
package app.datastore

import android.os.Parcelable
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

internal suspend fun DataStoreStorage.saveInnerCoroutine(
    preferences: MutablePreferences,
    entities: List<DataStoreStorage.DataStoreEnity>
) {
    // Entities apply in list order, so for a key repeated with the same value type the last one
    // wins.
    entities.forEach { entity ->
        val key = entity.key
        val value = entity.value
        when (value) {
            is Int -> {
                // For example, an entity with key age and value 3 sets intPreferencesKey age to 3.
                preferences[intPreferencesKey(key)] = value
            }
            is Long -> {
                preferences[longPreferencesKey(key)] = value
            }
            is Float -> {
                preferences[floatPreferencesKey(key)] = value
            }
            is Double -> {
                preferences[doublePreferencesKey(key)] = value
            }
            is Boolean -> {
                preferences[booleanPreferencesKey(key)] = value
            }
            is String -> {
                preferences[stringPreferencesKey(key)] = value
            }
            is Set<*> -> {
                @Suppress("UNCHECKED_CAST")
                val set = value as Set<String>
                preferences[stringSetPreferencesKey(key)] = set
            }
            is Parcelable -> {
                val json = gson.toJson(value)
                preferences[stringPreferencesKey(key)] = json
            }
            else -> {
                // remove all of the values
                preferences.remove(intPreferencesKey(key))
                preferences.remove(longPreferencesKey(key))
                preferences.remove(floatPreferencesKey(key))
                preferences.remove(doublePreferencesKey(key))
                preferences.remove(booleanPreferencesKey(key))
                preferences.remove(stringPreferencesKey(key))
                preferences.remove(stringSetPreferencesKey(key))
            }
        }
    }
}
