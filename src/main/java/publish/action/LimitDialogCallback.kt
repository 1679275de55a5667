/*
 * Handles an option picked in the limit dialog. The fragment applies the option with the given
 * activity first. Then topicChanged is raised and the submit state is recomputed, so the new
 * setting is treated as a change.
 */
package publish.action

import androidx.fragment.app.FragmentActivity
import com.normelix.gartalor.local.feed.detail.dialog.FeedDetailLimitDialog
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment

internal class LimitDialogCallback(
    private val fragment: BasePublishFragment,
    private val activity: FragmentActivity
) : FeedDetailLimitDialog.OptionSelectListener {
    override fun onOptionSelected(option: Int) {
        fragment.applyLimit(option, activity)

        fragment.inputHelper.topicChanged = true
        fragment.inputHelper.refreshSubmitState()
    }
}
