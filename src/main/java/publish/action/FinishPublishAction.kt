/*
 * Saves the fragment's draft through buildDraft, then finishes the host activity, in that order.
 */
package publish.action

import com.normelix.gartalor.local.publish.fragment.BasePublishFragment

internal class FinishPublishAction(private val fragment: BasePublishFragment) : () -> Unit {
    override fun invoke() {
        fragment.buildDraft()
        fragment.requireActivity().finish()
    }
}
