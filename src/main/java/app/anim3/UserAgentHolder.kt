/*
 * Computes the user agent once, on first access, by blocking the caller; a null or failed fetch
 * gives an empty string.
 */
package app.anim3

import kotlinx.coroutines.runBlocking

internal object UserAgentHolder {

    val userAgentLazy = lazy {
        try {
            runBlocking { UserAgentFetcher.fetch() } ?: ""
        } catch (@Suppress("TooGenericExceptionCaught", "SwallowedException")
            t: Exception
        ) {
            ""
        }
    }
}
