package app.datastore

import kotlin.jvm.internal.Ref

/**
 * If saveAll throws, result keeps its previous element and the error is only reported.
 */
internal suspend fun DataStoreStorage.syncSaveImportantCoroutine(
    key: String,
    value: Any?,
    result: Ref.ObjectRef<Boolean?>
) {
    try {
        val list = listOf(DataStoreStorage.DataStoreEnity(key, value))
        result.element = saveAll(list)
    }
    catch (e: Exception) {
        reportError("savesync", e)
    }
}
