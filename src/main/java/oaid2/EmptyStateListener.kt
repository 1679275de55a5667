package oaid2

import app.net.util.DeviceIdentity

/**
 * The start-up OAID fetch's listener: the SDK callback has already stored the id, so only the
 * in-memory copy is brought up to date (an empty id included).
 */
class EmptyStateListener : OaidHelper.OaidListener {
    override fun onResult(oaid: String?, old: Boolean) {
        DeviceIdentity.oaid = oaid
    }
}
