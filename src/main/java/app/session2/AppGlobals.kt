/*
 * Holds process-wide session values: a random session id, an atomic counter, lazily built
 * lifecycle callbacks, device strings read from Build on each access, and a merged analytics
 * store. analyticsProvider runs every supplier in sharedList through SupplierInvoker once, on
 * first access, and folds their maps into one OrderedStore, so a later supplier's value wins for a
 * duplicate key.
 */
package app.session2

import analytics.DeviceInfo
import analytics.OrderedStore
import android.os.Build
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

object AppGlobals {
    internal val emptyStringProvider = { "" }
    internal val zeroProvider = { 0 }
    internal val nullProvider = { null }
    private val sharedMap = DeviceInfo()
    internal val deviceInfo: String get() = Build.MODEL
    internal val buildInfo: String get() = Build.DISPLAY
    internal val versionInfo: DeviceInfo get() = sharedMap
    private val sharedList = ArrayList<() -> OrderedStore>()

    private val analyticsProvider = lazy {
        sharedList.asSequence().map(SupplierInvoker).fold(OrderedStore()) { r, next ->
            r.map.putAll(next.map)
            r
        }
    }
    /**
     * A new UUID is made when the object is first initialised and stays until reassigned.
     */
    var sessionId: String = UUID.randomUUID().toString()
    @JvmField
    val counter = AtomicInteger(0)
    @JvmField
    val callbacksProvider = lazy { FragmentCallbacks() }
    private val activityCallbacksProvider = lazy { ActivityLifecycleTracker() }

     object FalseFileFilter : (File) -> Boolean {
        override fun invoke(p: File): Boolean {
            return false
        }
    }

    private object NullObjectProvider : () -> Any? {
        override fun invoke(): Any? {
            return null
        }
    }

    private object TrueProvider : () -> Any {
        override fun invoke(): Any {
            return true
        }
    }

    internal object IgnoreTwoStringsAction : (String, String) -> Unit {
        override fun invoke(p1: String, p2: String) {
        }
    }
}
