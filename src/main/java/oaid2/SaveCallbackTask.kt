package oaid2

import android.content.Context
import app.callbacks.DeviceIdCallback
import com.bun.miitmdid.core.MdidSdkHelper

/**
 * Asks the MSA SDK for the OAID on a worker thread; the SDK answers through DeviceIdCallback,
 * which stores the id and notifies the helper. When the SDK refuses at once (any code but OK or
 * DELAY) it never calls back, so the helper's listener gets an empty id here; the code is
 * reported either way.
 */
class SaveCallbackTask(val helper: OaidHelper, val context: Context, val old: Boolean) : Runnable {
    override fun run() {
        val code = MdidSdkHelper.InitSdk(context, true, DeviceIdCallback(1, helper, old))
        if (code != MdidSdkHelper.INIT_INFO_RESULT_OK && code != MdidSdkHelper.INIT_INFO_RESULT_DELAY) {
            helper.notifyCallback("", old)
        }
        OaidHelper.reportError(code, "")
    }
}
