// Small working replacement for the hybrid web SDK's settings (SDK not in the first commit): the hosts whose
// pages may style the screen, and whether page event listeners outlive the page.
package hybrid.sdk.core.base.util

object MKKitConfig {
    class HostWhitelist(private val domains: Collection<String>) {
        /** A host passes when it is one of the domains or a subdomain of one. */
        fun isAllowed(host: String?): Boolean {
            if (host.isNullOrEmpty()) return false
            return domains.any { host == it || host.endsWith(".$it") }
        }
    }

    @JvmStatic
    var hostWhitelist: HostWhitelist? = HostWhitelist(listOf("ab.example"))

    @JvmStatic
    var keepEventListeners = false

    /** The kit sets no user agent of its own (nothing in the app gives it one): null leaves the web view's. */
    @JvmStatic
    fun getUserAgent(): String? = null
}
