package app.dispatch3

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the last network type seen and tells listeners of changes. A listener that registers gets
 * the current type at once, posted as DispatchTask kind 0.
 */
class NetworkTypeMonitor {
    interface Listener {
        fun onNetworkTypeChanged(networkType: Int)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<Listener>()
    private var networkType = 0

    fun register(listener: Listener) {
        listeners.add(listener)
        handler.post(DispatchTask(0, this, listener))
    }

    @Synchronized
    fun getNetworkType(): Int = networkType

    fun updateNetworkType(type: Int) {
        synchronized(this) {
            if (networkType == type) {
                return
            }
            networkType = type
        }
        for (listener in listeners) {
            listener.onNetworkTypeChanged(type)
        }
    }
}
