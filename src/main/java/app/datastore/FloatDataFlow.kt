/*
 * Maps each preference snapshot from the upstream flow to the Float stored under one key,
 * forwarding it through a nested collector created for each collection.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FloatDataFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
): Flow<Float?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Float?>) {
        flow.collect(FloatDataCollector(collector, key))
    }

    class FloatDataCollector(private val collector: FlowCollector<Float?>,
                             private val key: String,
    ): FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
              // Missing entries come through as null, so callers supply their own fallback.
              collector.emit(value[floatPreferencesKey(key)])
        }

    }


}
