/*
 * Key-value storage backed by a Preferences DataStore file per storageID, with an in-memory cache
 * in front of it. A write updates the cache at once and reaches disk in one of two ways: keys in
 * the sync set are written inline under runBlocking, and all other keys go as one-entry batches
 * onto an unbounded channel that a background coroutine drains through saveAll. Reads block the
 * caller, return a cached value when one exists, and otherwise read the first DataStore snapshot
 * under a key type chosen from the default's type, caching the result. Failures in the drain loop
 * and in reads go to reportError instead of propagating.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.File
import app.router.ServiceLocator
import prefs.SpUtils
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.util.concurrent.ConcurrentHashMap

class DataStoreStorage(val context: Context, val storageID: String) : KvStorage {
    /**
     * With capacity Int.MAX_VALUE the channel never runs out of space, so trySend in put fails
     * only after closeChannel has closed it.
     */
    internal val channel: Channel<List<DataStoreEnity>> = Channel(capacity = Int.MAX_VALUE)
    /**
     * ConcurrentHashMap cannot hold null values, so a null put removes the entry here.
     */
    internal val cache = ConcurrentHashMap<String, Any>()
    /**
     * SupervisorJob stops one failed child from cancelling the whole scope, and the handler logs
     * any uncaught exception under the "scope" tag.
     */
    private val scope = CoroutineScope(
        SupervisorJob() +
                Dispatchers.IO +
                CoroutineExceptionHandler { _, e -> reportError("scope", e) }
    )
    internal val dataStore: DataStore<Preferences>
    /**
     * put writes these keys synchronously before it returns.
     */
    private val syncKeys: Set<String> = ServiceLocator.get(LocaleUtils::class.java).syncKeys()
    internal val gson = Gson()

    init {
        // DataStore 在 IO dispatcher 上执行文件操作。
        val dataStoreScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        // Each storageID gets its own file under filesDir/datastore, with no migrations and no
        // corruption handler.
        dataStore = PreferenceDataStoreFactory.create(
            corruptionHandler = null,
            migrations = listOf(),
            scope = dataStoreScope,
            produceFile = { File(context.applicationContext.filesDir, "datastore/$storageID.preferences_pb") },
        )
        // Starts the drain loop that persists queued writes.
        scope.launch {
            StartReceiveCoroutine()
        }
    }

    override fun put(key: String, o: Any?): Boolean {
        if (scope.coroutineContext[Job]?.isActive == false) {
            scope.launch {
                StartReceiveCoroutine()
            }
        }
        var success = false
        // For a sync key the caller's thread waits for the DataStore edit to finish; other keys
        // fall through to the queue.
        if (syncKeys.contains(key)) {
            runBlocking {
                success = SyncSaveImportantCoroutine(key, o)
            }
        }
        if (!success) {
            success = channel.trySend(listOf(DataStoreEnity(key, o))).isSuccess
        }
        // The cache is updated whether or not the write succeeded, so reads on this instance see
        // the new value before it reaches disk.
        if (o != null) {
            cache[key] = o
        } else {
            cache.remove(key)
        }
        return success
    }

    override fun getBoolean(key: String, defaultV: Boolean): Boolean {
        // The reified T is taken from defaultV, so getInt("k", 0) reads intPreferencesKey("k").
        return runBlocking {
            getData(key, defaultV)
        }
    }

    override fun getLong(key: String, defaultV: Long): Long {
        return runBlocking {
            getData(key, defaultV)
        }
    }

    override fun getFloat(key: String, defaultV: Float): Float {
        return runBlocking {
            getData(key, defaultV)
        }
    }

    override fun getInt(key: String, defaultV: Int): Int {
        return runBlocking {
            getData(key, defaultV)
        }
    }

    override fun getString(key: String, defaultV: String?): String? {
        return runBlocking {
            getStringData(key, defaultV)
        }
    }

    /**
     * A null value means the key is to be removed.
     */
    data class DataStoreEnity(val key: String, val value: Any?)

    // Saves queued entries one batch at a time.
    private suspend fun StartReceiveCoroutine() {
        /**
         * The loop suspends until a batch arrives and ends only when the channel is closed. The
         * try/catch logs a failed batch and keeps draining.
         */
        for (data in channel) {
            try {
                saveAll(data)
            } catch (e: Exception) {
                reportError("saveAll", e)
            }
        }
    }

    private suspend fun SyncSaveImportantCoroutine(key: String, value: Any?): Boolean {
        return saveAll(listOf(DataStoreEnity(key, value)))
    }

    private suspend fun loadValue(key: String, defaultV: Any): Any {
        cache[key]?.let { return it }
        // The runtime type of defaultV picks the key type. For example, a default of 5L reads
        // longPreferencesKey. Any type not listed returns defaultV without touching disk.
        val value = when (defaultV) {
            is Int -> dataStore.data.map { it[intPreferencesKey(key)] }.first() ?: defaultV
            is Long -> dataStore.data.map { it[longPreferencesKey(key)] }.first() ?: defaultV
            is Float -> dataStore.data.map { it[floatPreferencesKey(key)] }.first() ?: defaultV
            is Double -> dataStore.data.map { it[doublePreferencesKey(key)] }.first() ?: defaultV
            is Boolean -> dataStore.data.map { it[booleanPreferencesKey(key)] }.first() ?: defaultV
            else -> defaultV
        }
        // putIfAbsent keeps a value that a concurrent put cached first. When the key is missing,
        // the default itself is cached, so later reads skip DataStore until a put replaces it.
        return cache.putIfAbsent(key, value) ?: value
    }

    // Falls back to defaultV when the stored value has another type or reading fails.
    private suspend inline fun <reified T : Any> getData(key: String, defaultV: T): T {
        return try {
            val value = loadValue(key, defaultV)
            if (value is T) value else defaultV
        } catch (e: Exception) {
            reportError("getdata key:$key defaultV:$defaultV", e)
            defaultV
        }
    }

    private suspend fun getStringData(key: String, defaultV: String?): String? {
        return try {
            val value: Any? = cache[key] ?: run {
                val loaded = dataStore.data.map { it[stringPreferencesKey(key)] }.first() ?: defaultV
                // A null result is not cached, so the next call reads DataStore again.
                if (loaded == null) null else cache.putIfAbsent(key, loaded) ?: loaded
            }
            // A cached value of another type, such as an Int put under the same key, yields null
            // here, not defaultV.
            value as? String
        } catch (e: Exception) {
            reportError("getdata key:$key defaultV:$defaultV", e)
            defaultV
        }
    }

    internal suspend fun saveAll(data: List<DataStoreEnity>): Boolean {
        // All entries of a batch are applied in one edit, so they are written to the file
        // together.
        dataStore.edit { preferences ->
            for (entity in data) {
                val key = entity.key
                when (val value = entity.value) {
                    // A null value removes only the String-typed key with this name.
                    null -> preferences.remove(stringPreferencesKey(key))
                    is Int -> preferences[intPreferencesKey(key)] = value
                    is Long -> preferences[longPreferencesKey(key)] = value
                    is Float -> preferences[floatPreferencesKey(key)] = value
                    is Double -> preferences[doublePreferencesKey(key)] = value
                    is Boolean -> preferences[booleanPreferencesKey(key)] = value
                    is String -> preferences[stringPreferencesKey(key)] = value
                    else -> preferences[stringPreferencesKey(key)] = gson.toJson(value)
                }
            }
        }
        // The method reaches this line only after the edit completes, because a failed edit throws
        // instead of returning.
        return true
    }

    internal fun closeChannel() {
        // After the channel closes, the drain loop still receives the batches already queued and
        // then ends.
        channel.close()
    }

    internal fun reportError(s: String, t: Throwable?) {
        // Logs under the "data_store" tag, with storageID added to the message.
        SpUtils.logError("data_store", "$s\nstoreId:$storageID", t)
    }
}
