/*
 * Handles two callbacks. invoke calls FollowPageRequest methods chosen by kind. onSupport reads
 * the device identifier from the identifier SDK and passes it to the OaidHelper held in target,
 * together with the flag given at construction. It records the finish time on the helper, reads
 * the identifier only when the helper reports support, and saves a valid value in two stores
 * before notifying the helper. Both the null-supplier path and the exception path notify with an
 * empty string instead.
 */
package app.callbacks

import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import prefs.PrefsStore
import oaid2.OaidHelper
import app.dispatch3.ListenerRegistry
import prefs.SpUtils
import com.galravan.photonim.imbase.utils.StringUtils

class DeviceIdCallback(
    val kind: Int,
    val target: Any?,
    val flag: Boolean
) : ListenerRegistry.Callback, IIdentifierListener {
    /**
     * Kind 0 calls y and then z on the request; any other kind calls only v.
     */
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val listener = param as FollowPageRequest
                listener.y()
                listener.z()
                return
            }
            else -> {
                (param as FollowPageRequest).v()
                return
            }
        }
    }

    /**
     * The whole body runs inside runCatching, so a throwable from the supplier, the stores or the
     * helper is caught, printed, answered with an empty-string notification and reported. A
     * throwable raised after notifyCallback(oaidValue) leads to a second notification.
     */
    override fun onSupport(oaidSupplier: IdSupplier?) {
        val scope = target as OaidHelper
        val nowMMFlag = flag
        kotlin.runCatching {
            if (oaidSupplier == null) {
                scope.notifyCallback("", nowMMFlag)
                OaidHelper.reportError(-1, "MdidSdkHelper.InitSdk() 回调 supplier为空")
            } else {
                scope.timestamp = System.nanoTime()
                val isSupported: Boolean
                val isLimited: Boolean
                val oaidValue: String
                // When the helper's supported flag is false, the supplier is not queried, and the
                // values fall back to false, false and an empty string.
                if (scope.supported) {
                    isSupported = oaidSupplier.isSupported
                    isLimited = oaidSupplier.isLimited
                    oaidValue = oaidSupplier.oaid
                } else {
                    isSupported = false
                    oaidValue = ""
                    isLimited = false
                }
                // elapsed time in milliseconds
                val consume: Float = (scope.timestamp - scope.startTime) / 1E6f
                // Builds a multi-line summary used only in the success report. trimIndent strips
                // the shared leading spaces and the blank first and last lines.
                val idsText = ("\n                            support: ${if (isSupported) "true" else "false"}" +
                        "\n                            limit: ${if (isLimited) "true" else "false"}" +
                        "\n                            Is arch Support: ${if (!scope.supported) "false" else "true"}" +
                        "\n                            OAID: $oaidValue" +
                        "\n                            Time Consume: $consume" +
                        "ms\n                            ").trimIndent()
                // Only a value passing StringUtils.isValid is saved, under the key MLN_KIT_OAID in
                // both SpUtils and PrefsStore. The helper is notified either way, so an invalid or
                // empty value still reaches notifyCallback.
                if (StringUtils.isValid(oaidValue)) {
                    SpUtils.save(oaidValue, "MLN_KIT_OAID")
                    PrefsStore.putString("MLN_KIT_OAID", oaidValue)
                }
                scope.notifyCallback(oaidValue, nowMMFlag)
                OaidHelper.reportError(-1, "MdidSdkHelper 获取 oaid 成功， idsText is $idsText")
            }
        }.onFailure { e ->
            e.printStackTrace()
            scope.notifyCallback("", nowMMFlag)
            OaidHelper.reportError(-1, "MdidSdkHelper.InitSdk() 回调 fail ${e.message}")
        }
    }
}
