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
}
