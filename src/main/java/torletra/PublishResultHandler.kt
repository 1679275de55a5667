/*
 * Handles a publish response: ec 0 shows a thank-you toast and closes the publish screen; any
 * other code shows a retry toast and keeps the screen open.
 */
package torletra

import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.ui.torletra.PublishTorleTraActivity
import app.toast.ToastUtil

class PublishResultHandler(private val activity: PublishTorleTraActivity) : (ApiResponse<Any>) -> Unit {
    override fun invoke(response: ApiResponse<Any>) {
        if (response.ec == 0) {
            ToastUtil.show(0, "投稿已发送，感谢你的温暖！投稿如进入日签会通知你哦！")
            activity.finish()
        } else {
            ToastUtil.show(0, "发送失败，请重试")
        }
    }
}
