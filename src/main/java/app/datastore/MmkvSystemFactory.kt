/*
 * Builds the system DataStoreStorage named kv_system; needs KvStores.context set.
 */
package app.datastore

internal val MmkvSystemFactory: () -> DataStoreStorage = {
    DataStoreStorage(KvStores.context!!,"kv_system")
}
