/*
 * Builds the system-level LegacyKvStorage named kv_system when invoked.
 */
package app.datastore

internal val DataStoreSystemFactory: () -> LegacyKvStorage = {
    LegacyKvStorage("kv_system")
}
