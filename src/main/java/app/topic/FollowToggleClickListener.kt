/*
 * Handles a tap on a topic header's follow control. When the header already follows the topic, it
 * opens a hint dialog whose positive button runs the unfollow action. Otherwise it calls the
 * follow action at once, so unfollowing always needs confirmation.
 */
package app.topic

import android.app.Activity
import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicFeedListHead

class FollowToggleClickListener(
    private val head: TopicFeedListHead,
    private val activity: Activity,
    private val onFollow: () -> Unit,
    private val info: TopicInfo,
    private val onUnfollow: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        VdsAgent.lambdaOnClick(view)
        if (head.hasFollow) {
            val dialog =  CommonHintDialog(activity)
            dialog.create()
            dialog.setTitle(head.context.getString(R.string.str_cancel_follow_topic_dlg_title))
            dialog.setNegativeText(
                head.context.getString(R.string.str_cancel_follow_topic_dlg_negative)
            )
            dialog.setPositiveText(
                head.context.getString(R.string.str_cancel_follow_topic_dlg_positive)
            )
            dialog
                .setPositiveClickListener(onUnfollow)

            dialog.show()
            VdsAgent.showDialog(dialog)
            // Returning here stops the follow action from also running while the confirmation
            // dialog is open.
            return
        }
        onFollow()
    }
}
