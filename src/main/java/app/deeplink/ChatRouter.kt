/*
 * Opens a chat screen when the bundle's "uid" holds a string, passing it to
 * ChatBaseActivity.startActivity as the target; nothing launches without it.
 */
package app.deeplink

import android.app.Activity
import android.os.Bundle
import com.galravan.photonim.imbase.chat.ChatBaseActivity

class ChatRouter: ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, bundle: Bundle) {
        val toAccid = bundle.getString("uid")
        if (toAccid != null) {
            ChatBaseActivity.startActivity(
                activity,
                1,
                toAccid,
                null,
                "",
                "",
                "",
                false,
                if (bundle.getString("isFeedback") == "true") "请输入你的建议..." else "请输入...",
            )
        }
    }
}
