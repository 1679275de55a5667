package app.network

import app.bridge.EventBuilder
import base.AppContext
import com.galravan.photon.im.util.NetworkMonitor

/** The device's network as the app reads it: its type ("wifi", "mobile", ... or "none") and whether it is connected. */
object NetConstants {
    val type: String
        get() = EventBuilder.getNetworkType(AppContext.context)

    @JvmStatic
    fun isNetworkAvailable(): Boolean = NetworkMonitor.isNetworkAvailable()

    /** The network type seen at the last [shouldRefresh]; null before the first. */
    private var lastType: String? = null

    /**
     * Whether the network type has changed since the last call, so that what was set up over the
     * old network (a live room's connection) should be set up again. The first call only records
     * the type and answers false.
     */
    @JvmStatic
    @Synchronized
    fun shouldRefresh(): Boolean {
        val now = type
        val changed = lastType != null && lastType != now
        lastType = now
        return changed
    }
}
