/*
 * Handles the subscribe button. When the user is already subscribed, it asks for confirmation in a
 * CommonAlertDlg whose cancel button runs UnsubscribeAction. Otherwise it subscribes at once and
 * then posts a click-driven subscribed SubEvent.
 */
package app.daily

import android.view.View
import app.binding2.BindingClickListener
import app.net.GartalorApi
import api.QuoteApi
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.daily.DailyQuestionActivity
import com.normelix.gartalor.daily.SubEvent
import com.normelix.gartalor.dialog.CommonAlertDlg

// 订阅/取消订阅操作
class UnsubscribeClickAction(val activity: DailyQuestionActivity) : (View) -> Unit {

    override fun invoke(p1: View) {
        when {
            activity.subscribed -> {
                CommonAlertDlg(activity, true).apply {
                    create()
                    titleView?.text = "确定要取消订阅吗？"
                    setDesc("取消订阅后，你将不会继续收到日签推送。")
                    // The cancel button carries the unsubscribe label and action, while the ok
                    // button only closes the dialog.
                    cancelButton?.text = "取消订阅"
                    okButton?.text = "再想想"
                    cancelButton?.setOnClickListener(BindingClickListener(1, UnsubscribeAction(activity), this))
                    setOnOkClick(DismissDialogAction(this))
                    show()
                    VdsAgent.showDialog(this)
                }
            }

            else -> {
                activity.apply {
                    vm.launchAndPostError {
                        GartalorApi.createService(QuoteApi::class.java).subscribeQuote(true)
                        // This is posted only after subscribeQuote returns; if the call throws,
                        // the event is never posted.
                        vm.subEvent.postValue(SubEvent(true, true))
                    }
                }
            }

        }
    }
}
