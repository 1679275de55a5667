package app.setting

import android.app.Activity
import com.normelix.gartalor.dialog.CommonHintDialog

/** Confirmation pop-ups of the settings page. */
object PopupUtils {
    /** Asks before clearing the caches; [onConfirm] runs when the user confirms. */
    fun showClearCachePop(activity: Activity, onConfirm: () -> Unit) {
        CommonHintDialog(activity).apply {
            setTitle("清理缓存")
            setContent("确定要清理缓存吗？")
            setPositiveText("确定")
            setNegativeText("取消")
            setPositiveClickListener(onConfirm)
            show()
        }
    }
}
