/*
 * Exposes the Int stored under one key as a flow, emitting one nullable value for each preference
 * snapshot the upstream flow produces.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntDataFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
): Flow<Int?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(IntDataCollector(collector, key))
    }

    class IntDataCollector(private val collector: FlowCollector<Int?>, private val key: String,): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
              // The key object is rebuilt for each snapshot, and an absent entry becomes null.
              collector.emit(value[intPreferencesKey(key)])
        }

    }


}
