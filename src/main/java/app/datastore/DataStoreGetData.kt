/*
 * Reads one setting, picking its stored type from the runtime type of the default. The result is
 * cached in the shared storage by key, and the default is returned if any exception is thrown.
 */
package app.datastore

import kotlinx.coroutines.flow.first

class DataStoreGetData(
    private val storage: DataStoreStorage,
    private val key: String,
    private val defaultValue: Any?,
) {


     suspend fun getData(): Any?{
        return try {
            val data = storage.cache.getOrPut(key) { getDataFromDataStore() }
            data
        }catch (e: Exception){
            storage.reportError("getdata key:$key defaultV:$defaultValue", e)
            defaultValue
        }
    }

    private suspend fun getDataFromDataStore(): Any?{
       // A default of 5 reads the Int under the key. A String or null default returns the default
       // without reading. The first() call takes only the current snapshot.
       return when(defaultValue){
            is Int -> IntDataFlow(storage.dataStore.data, key).first() ?: defaultValue
            is Long -> LongDataFlow(storage.dataStore.data, key).first() ?: defaultValue
            is Float -> FloatDataFlow(storage.dataStore.data, key).first()  ?: defaultValue
            is Double -> DoubleDataFlow(storage.dataStore.data, key).first() ?: defaultValue
            is Boolean -> BooleanDataFlow(storage.dataStore.data, key).first() ?: defaultValue
            else -> defaultValue
        }
    }



}
