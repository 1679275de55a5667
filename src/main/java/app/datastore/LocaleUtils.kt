package app.datastore

/**
 * The stores' settings, as KvStores and DataStoreStorage ask the ServiceLocator for them: init
 * starts the MMKV side once per process; syncKeys are the keys written to disk before put returns
 * (the login state, which must survive the process being killed right after login).
 */
open class LocaleUtils {
    open fun init() {
        if (!started) {
            started = true
            KvStores.init()
        }
    }

    open fun syncKeys(): Set<String> = setOf("token", "tie_user_id_fsiwe", "tie_session_sksbws", "is_agree_privacy")

    private companion object {
        @Volatile
        var started = false
    }
}
