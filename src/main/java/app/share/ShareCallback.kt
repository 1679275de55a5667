/*
 * Receives a saved image path as the first call parameter and passes it to the optional callback.
 * It then acts by channel: "QQ" shares the image through QqShareHelper, "savePic" shows a toast,
 * and any other channel does nothing more.
 */
package app.share

import android.app.Activity
import ni.AnimationEndCallback
import app.color.FlagHolder
import app.toast.ToastShower
import java.lang.ref.WeakReference

class ShareCallback(
    private val callback: ((String) -> Unit)?,
    private val activityRef: WeakReference<Activity>,
    private val channel: String,
    private val showSuccessToast: Boolean
) : AnimationEndCallback {

    override fun call(vararg params: Any?): Boolean {
        // A missing or non-String parameter becomes "". That value still reaches callback but
        // skips every channel action.
        val path = params.firstOrNull() as? String ?: ""
        callback?.invoke(path)
        if (path.isNotEmpty()) {
            val activity = activityRef.get()
            if (activity != null) {
                when (channel) {
                    "QQ" -> {
                        "shareQQWithPath-path:$path"
                        FlagHolder.checkFlagAlt()
                        // A path of only spaces passes the isNotEmpty check above but is not
                        // shared.
                        if (path.isNotBlank()) {
                            QqShareHelper.getInstance().shareImage(activity, path)
                        }
                    }
                    "savePic" -> ToastShower.showSafely(if (showSuccessToast) "保存成功" else "图片保存成功")
                }
            } else {
                FlagHolder.checkFlagAlt()
            }
        }
        return true
    }

    override fun destroy() {
    }

}
