/*
 * Claims an avatar decorator with the given request parameters through launchApi, then reports the
 * outcome through the dialog and toasts. A non-null response body dismisses the dialog, posts
 * AvatarPendantGetSuccessEvent, shows a success toast and opens AvatarPendantActivity from the
 * dialog's activity. A null body shows a failure toast and dismisses the dialog.
 */
package app.click

import android.content.Intent
import api.FeedApi
import app.net.GartalorApi
import app.net.util.launchApi
import app.toast.ToastShower
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.dialog.ReceiveAvatarWidgetDialog
import com.normelix.gartalor.local.event.AvatarPendantGetSuccessEvent
import com.normelix.gartalor.local.topic.AvatarPendantActivity
import org.greenrobot.eventbus.EventBus

class ReceiveAvatarCoroutine(
    private val params: MutableMap<String, String>,
    private val dialog: ReceiveAvatarWidgetDialog
) {
    suspend fun run() {
        launchApi(
            {
                val result = GartalorApi.createService(FeedApi::class.java)
                    .claimDecorator(params)
                    .execute()
                    .body()
                if (result != null) {
                    dialog.dismiss()
                    EventBus.getDefault().post(AvatarPendantGetSuccessEvent())
                    ToastShower.showSafely("恭喜！领取成功")
                    val context = dialog.activity
                    val intent = Intent(context, AvatarPendantActivity::class.java)
                    intent.putExtra("pendant_source", "")
                    context.startActivity(intent)
                } else {
                    ToastShower.showSafely("领取失败")
                    dialog.dismiss()
                }
            },
            {
                // On an API error, this path logs the error code as the tag and the error message
                // through MDLog. It then shows the same failure toast and dismisses the dialog, as
                // for a null body.
                MDLog.e(it.errorCode.toString(), it.errorMessage)
                ToastShower.showSafely("领取失败")
                dialog.dismiss()
            },
            errorHandleOnly = true
        )
    }
}
