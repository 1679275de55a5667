/*
 * Reads one typed preference value for a key, first from the storage's in-memory cache and
 * otherwise from the first snapshot of the DataStore preferences. The runtime type of the default
 * value picks the typed key to read, through small Flow adapters that turn each Preferences
 * snapshot into the value under that key, or null. The value read, or the default if nothing is
 * stored, goes into the cache with putIfAbsent. Any exception is reported to the storage and
 * answered with the default.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class GetDataCoroutine(private val storage: DataStoreStorage, private val key:String, private val defaultValue:Any?) {
    suspend fun getData(): Any? {
        try {
            // On a cache hit DataStore is not read at all.
            var cachedData = storage.cache[key]
            if ((cachedData) == null) {
                // Example: with default 5 (Int) and nothing stored, first() yields null and 5 is
                // used; with 7 stored, 7 is used. Defaults of other types, such as a String, skip
                // DataStore and then fall back to the default at the return.
                cachedData = when(defaultValue){
                    is Int -> IntDataFlow(storage.dataStore.data,key).first()?:defaultValue.toInt()
                    is Long ->  LongDataFlow(storage.dataStore.data,key).first()?:defaultValue.toLong()
                    is Float -> FloatDataFlow(storage.dataStore.data,key).first()?:defaultValue.toFloat()
                    is Double ->  DoubleDataFlow(storage.dataStore.data,key).first()?:defaultValue.toDouble()
                    is Boolean -> BooleanDataFlow(storage.dataStore.data,key).first()?:defaultValue
                    else -> defaultValue
                }
                // putIfAbsent returns an entry another caller cached first, and that entry then
                // replaces ours, so concurrent callers agree. A null result is never cached, so it
                // is looked up again on the next call.
                if (cachedData != null) cachedData = storage.cache.putIfAbsent(key,cachedData)?:cachedData
            }
            // Only a cached Int, Long, Float, Double or Boolean is handed back; anything else falls back to the default
            return if(cachedData is Long || cachedData is Int || cachedData is Float || cachedData is Double || cachedData is Boolean){cachedData
            }else{defaultValue}
        }catch (e:Exception){
            // Nothing is cached on failure, so the next call tries DataStore again.
            storage.reportError("getdata key:$key defaultV:$defaultValue",e)
            return defaultValue
        }
    }
    /**
     * Emits, for each Preferences snapshot, the Int under intPreferencesKey(key), or null when
     * absent. first() ends the collection after the first snapshot.
     */
    class IntDataFlow(private val input: Flow<Preferences>, private val key: String) : Flow<Int?> {
        override suspend fun collect(collector: FlowCollector<Int?>) {
            input.collect(IntDataCollector(collector,key))
        }
        /**
         * Adapter that forwards each snapshot's looked-up value downstream.
         */
        class IntDataCollector(private val input: FlowCollector<Int?>,private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                input.emit(value[intPreferencesKey(key)])
            }
        }
    }
    /**
     * Same mapping as IntDataFlow, using longPreferencesKey.
     */
    class LongDataFlow(private val input: Flow<Preferences>, private val key: String) : Flow<Long?> {
        override suspend fun collect(collector: FlowCollector<Long?>) {
            input.collect(LongDataCollector(collector,key))
        }
        class LongDataCollector(private val input: FlowCollector<Long?>,private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                input.emit(value[longPreferencesKey(key)])
            }
        }
    }
    /**
     * Same mapping, using floatPreferencesKey.
     */
    class FloatDataFlow(private val input: Flow<Preferences>, private val key: String) : Flow<Float?> {
        override suspend fun collect(collector: FlowCollector<Float?>) {
            input.collect(FloatDataCollector(collector,key))
        }
        class FloatDataCollector(private val input: FlowCollector<Float?>,private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                input.emit(value[floatPreferencesKey(key)])
            }
        }
    }
    /**
     * Same mapping, using doublePreferencesKey.
     */
    class DoubleDataFlow(private val input: Flow<Preferences>, private val key: String) : Flow<Double?> {
        override suspend fun collect(collector: FlowCollector<Double?>) {
            input.collect(DoubleDataCollector(collector,key))
        }
        class DoubleDataCollector(private val input: FlowCollector<Double?>,private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                input.emit(value[doublePreferencesKey(key)])
            }
        }
    }
    /**
     * Same mapping, using booleanPreferencesKey.
     */
    class BooleanDataFlow(private val input: Flow<Preferences>, private val key: String) : Flow<Boolean?> {
        override suspend fun collect(collector: FlowCollector<Boolean?>) {
            input.collect(BooleanDataCollector(collector,key))
        }
        class BooleanDataCollector(private val input: FlowCollector<Boolean?>,private val key: String) :
            FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                input.emit(value[booleanPreferencesKey(key)])
            }
        }
    }
}
