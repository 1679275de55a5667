/*
 * Shows the topic-choosing dialog, reusing the one the topic controller holds weakly while it is
 * still alive.
 */
package app.publish2

import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.local.publish.dialog.PublishChooseTopicDialog
import java.lang.ref.WeakReference

internal class ShowTopicDialogAction(
    private val topicController: PublishTopicController,
    private val activity: PublishActivity
) : () -> Unit {
    override fun invoke() {
        // A new dialog is created only when the weak reference is empty or cleared. Its listener
        // stores a non-null topic and calls syncTopic.
        var dialog = topicController.topicDialog?.get()
        if (dialog == null) {
            dialog = PublishChooseTopicDialog()
            topicController.topicDialog = WeakReference(dialog)
            topicController.topicDialog?.get()?.topicSelectedListener = { info ->
                if (info != null) {
                    topicController.topic = info
                    topicController.syncTopic()
                }
            }
        }
        val topicDialog = dialog
        
        // Skips showing when the dialog is already added.
        if (!topicDialog.isAdded) {
            val fm = activity.supportFragmentManager
            topicDialog.show(fm, "PublishChooseTopicDialog")
            VdsAgent.showDialogFragment(topicDialog, fm, "PublishChooseTopicDialog")
        }
    }
}
