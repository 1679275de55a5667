/*
 * Wraps the MSA OAID SDK. Construction reads the CPU ABI through SystemProperties and loads the
 * native library. fetchOaid either answers at once with an empty OAID when the library is not
 * loaded, or hands the work to SaveCallbackTask on the worker dispatcher. Results reach the
 * optional OaidListener through notifyCallback. Errors become OaidEvents posted on EventBus2 under
 * "postOaidEvent" with a 5000 ms delay.
 */
package oaid2

import android.content.Context
import bus.EventBus2
import dispatch.Dispatcher
import com.bun.miitmdid.core.MdidSdkHelper

class OaidHelper(callback: OaidListener?) {

    companion object {

        /**
         * Shared by every instance and also set by OaidApplication; fetchOaid reads it.
         */
        @JvmField
        var loaded: Boolean = false

        @JvmStatic
        fun reportError(code: Int, message: String) {
            if (message.isNotEmpty()) {
                postEvent(code, message)
                return
            }
            when (code) {
                1008616 -> postEvent(code, "cert not init or check not pass")
                1008612 -> postEvent(code, "device not supported")
                1008613 -> postEvent(code, "failed to load config file")
                1008611 -> postEvent(code, "manufacturer not supported")
                1008615 -> postEvent(code, "sdk call error")
                1008614, 1008610 -> postEvent(code, "")
                else -> postEvent(code, "getDeviceIds: unknown code: " + code)
            }
        }

        @JvmStatic
        fun postEvent(code: Int, des: String) {
            EventBus2.postDelayed("postOaidEvent", OaidPostTask(code, des), 5000L)
        }
    }

    var startTime = 0L
    var timestamp = 0L
    var fallback = false
    val callback: OaidListener? = callback
    var supported = false

    init {
        // The MSA library is only loaded when the CPU ABI is not x86
        try {
            val systemProperties: Class<*> = Class.forName("android.os.SystemProperties")
            val getMethod = systemProperties.getMethod("get", String::class.java, String::class.java)
            val cpuABI = getMethod.invoke(systemProperties, "ro.product.cpu.abi", "") as String
            // On x86 only supported is cleared, and loaded keeps whatever value it already had.
            if (cpuABI.contains("x86")) {
                supported = false
            } else {
                supported = true
                System.loadLibrary("msaoaidsec")
                loaded = true
            }
        } catch (t: Throwable) {
            reportError(-1, "loadLibrary fail " + t.message)
            loaded = false
        }

        if (supported) {
            val result: Int = MdidSdkHelper.SDK_VERSION_CODE
        }
    }

    fun fetchOaid(context: Context, old: Boolean) {
        startTime = System.nanoTime()
        // The listener gets "" at once; the message is non-empty, so reportError posts it
        // unchanged.
        if (!loaded) {
            notifyCallback("", old)
            reportError(-1, " System.loadLibrary() 失败")
            return
        }
        Dispatcher.post(Dispatcher.WORKER, SaveCallbackTask(this, context, old))
    }

    fun notifyCallback(oaid: String, old: Boolean) {
        callback?.onResult(oaid, old)
    }

    interface OaidListener {
        fun onResult(oaid: String?, old: Boolean)
    }

}
