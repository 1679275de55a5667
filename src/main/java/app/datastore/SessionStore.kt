package app.datastore

/**
 * The session's side of the key-value stores: whether someone is logged in, whose store is used,
 * the keys kept when the session is cleared, and what to do on clear and reset.
 */
interface SessionStore {
    fun isLoggedIn(): Boolean

    fun getKeepKeys(): Set<String>

    fun getUserId(): String

    fun onClear()

    fun onReset()
}
