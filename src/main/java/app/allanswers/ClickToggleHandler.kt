/*
 * Handles a hug click. The new hug state is the inverse of isSelected, and the hug view shows that
 * state only after hugPost succeeds.
 */
package app.allanswers

/**
 * 控制点击的事件
 *
 */
class ClickToggleHandler(val owner: AnswerDetailController) : (Boolean) -> Unit {

    override fun invoke(isSelected: Boolean) {
        val isCurrentSet = !isSelected
        // Only when hug is being turned on is the guide position updated with false, and this
        // happens before the request is sent.
        if (isCurrentSet) {
            owner.activity.updateGuidePosition(false)
        }
        owner.viewModel.hugPost(
            owner.targetId,
            "click",
            onFail = NoOpCallback,
            success = {
                owner.hugActionView.setActionSelect(isCurrentSet)
            },
            isHuged = isCurrentSet
        )
    }
}
