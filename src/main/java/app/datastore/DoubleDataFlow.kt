/*
 * Turns a stream of preference snapshots into a stream of the Double stored under one key.
 * Collecting wraps the caller's collector in a nested one that does the lookup.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoubleDataFlow(
    private val flow: Flow<Preferences>,
    private val key: String,
): Flow<Double?> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Double?>) {
        flow.collect(DoubleDataCollector(collector, key))
    }

    class DoubleDataCollector(private val collector: FlowCollector<Double?>,
                              private val key: String,
    ): FlowCollector<Preferences> {


        override suspend fun emit(value: Preferences) {
              // A snapshot that lacks the key is forwarded as null rather than skipped.
              collector.emit(value[doublePreferencesKey(key)])
        }

    }


}
