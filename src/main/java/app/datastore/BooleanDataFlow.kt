/*
 * Turns a stream of preference snapshots into a stream of the Boolean stored under one key, with
 * one value for each snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanDataFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
): Flow<Boolean?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(BooleanDataCollector(collector, key))
    }

    class BooleanDataCollector(private val collector: FlowCollector<Boolean?>,
                               private val key: String,): FlowCollector<Preferences> {


        override suspend fun emit(value: Preferences) {
            // The typed key is rebuilt from the name for each snapshot. A snapshot without the
            // entry is passed downstream as null rather than skipped.
            collector.emit(value[booleanPreferencesKey(key)])
        }

    }


}
