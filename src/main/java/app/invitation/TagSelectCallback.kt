/*
 * Passes a non-null tag to onTagSelected; a null tag skips it and falls through the elvis to
 * onNoTag.
 */
package app.invitation

import com.normelix.gartalor.ui.invitation.InvitationTopicTag

class TagSelectCallback(
    private val onNoTag: UnitNoopLambda,
    private val onTagSelected: RecommendTagPublishLambda
) : (InvitationTopicTag?) -> Unit {
    override fun invoke(tag: InvitationTopicTag?) {
        tag?.let(onTagSelected) ?: onNoTag()
    }
}
