// Stand-in for the maker's carrier one-tap sign-in library (com.galravan.authlib, not in the first
// commit and served by no registry). No carrier gateway can be reached here, so init reports
// one-tap login as unavailable (-1); callers then keep to the SMS login. Listeners handed in are
// held until the next call replaces or clears them (loginAuth(null, 0) on screen exit), and no
// number or token is ever delivered.
package com.galravan.authlib

import app.login.onestep.AuthConfig

class AuthManager private constructor() {

    companion object {
        /** The answer of init when one-tap login can't be used on this device. */
        const val UNAVAILABLE = -1
        private val instance = AuthManager()

        @JvmStatic
        fun getInstance(): AuthManager = instance
    }

    var config: AuthConfig? = null
        private set
    var numberListener: Any? = null
        private set
    var tokenListener: Any? = null
        private set

    /** Keeps the config (a null one is refused as the library does) and answers the carrier type. */
    fun init(config: AuthConfig?): Int {
        if (config == null) {
            throw IllegalStateException("authManagerConfig must not be null!")
        }
        this.config = config
        return UNAVAILABLE
    }

    fun offerNumber(listener: Any?, timeoutMs: Long) {
        numberListener = listener
    }

    @JvmOverloads
    fun loginAuth(listener: Any?, timeoutMs: Long = 8000L) {
        tokenListener = listener
    }

    /** The body of the token login request; with no carrier there is no token or source. */
    fun getRequestBodyMap(): Map<String, String> =
        mapOf("token" to "", "appid" to (config?.appId ?: ""), "source" to "")
}
