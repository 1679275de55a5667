/*
 * Runs one of two reset actions chosen by kind. Kind 0 clears a PublishTopicView's selected topic,
 * hides the selected-topic view and shows the add-topic view and the list mask again. Any other
 * kind hands the target to f0_2.a_2 and returns its result.
 */
package app.feed.drag

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.publish.view.PublishTopicView
import hx.f0_2

class ViewResetAction(private val kind: Int, private val target: Any) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> { val view = target as PublishTopicView
                view.selectedTopicDetail = null
                val selectedTopicView = view.selectedTopicView
                selectedTopicView.visibility = View.GONE
                VdsAgent.onSetViewVisibility(selectedTopicView, View.GONE)
                val addTopicView = view.addTopicView
                addTopicView.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(addTopicView, View.VISIBLE)
                val listMask = view.listMask
                listMask.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(listMask, View.VISIBLE)
                // The fade animator is started after the mask becomes visible, then the deletion
                // listener is told; each is skipped when null.
                view.fadeAnimator?.start()
                view.onTopicDeleted?.invoke()
                return Unit
            }
            else -> return f0_2.a_2(target as f0_2)
        }
    }
}
