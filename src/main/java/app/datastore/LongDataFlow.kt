/*
 * Exposes the Long stored under one key as a flow: each upstream preference snapshot is passed to
 * a nested collector that looks the key up and emits the result.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongDataFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
): Flow<Long?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Long?>) {
        flow.collect(LongDataCollector(collector, key))
    }

    class LongDataCollector(private val collector: FlowCollector<Long?>, private val key: String,): FlowCollector<Preferences> {


        override suspend fun emit(value: Preferences) {
              // An absent key yields null rather than being skipped.
              collector.emit(value[longPreferencesKey(key)])
        }

    }


}
