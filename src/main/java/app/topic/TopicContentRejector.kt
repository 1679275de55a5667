/*
 * Dismisses the activity's loading dialog, if one exists, then shows a toast rejecting the topic
 * content.
 */
package app.topic

import com.normelix.gartalor.local.topic.TopicListActivity
import app.toast.ToastUtil

class TopicContentRejector(
    private val activity: TopicListActivity
) : () -> Unit {
    override fun invoke() {
        activity.loadingDialog?.dismiss()
        ToastUtil.show(0, "话题内容不符合规范")
    }
}
