package app.setting

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Left/right button clicks of a [SettingTips] dialog. */
interface GoothCallBack {
    fun leftClick(alertDialog: AlertDialog)
    fun rightClick(alertDialog: AlertDialog)
}

/**
 * Two-button tips dialog of the settings page: init() builds it, setValue fills the title and the
 * message, setClickListener receives the button clicks. With showForFinishActivity the activity
 * is finished when the dialog is dismissed.
 */
class SettingTips(private val activity: Activity) {
    var showForFinishActivity = true
    private var dialog: AlertDialog? = null
    private var callBack: GoothCallBack? = null

    fun init() {
        dialog = AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage("")
            .setNegativeButton("取消", null)
            .setPositiveButton("去开启", null)
            .create()
            .apply {
                setOnDismissListener { if (showForFinishActivity) activity.finish() }
            }
    }

    fun show() {
        val dialog = dialog ?: return
        dialog.show()
        // The buttons exist once shown; clicks go to the callback, which decides on dismissing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { callBack?.leftClick(dialog) ?: dialog.dismiss() }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { callBack?.rightClick(dialog) ?: dialog.dismiss() }
    }

    fun setValue(title: String, content: String) {
        dialog?.setTitle(title)
        dialog?.setMessage(content)
    }

    fun setClickListener(callBack: GoothCallBack) {
        this.callBack = callBack
    }
}
