/*
 * Wraps PublishStateController.refreshSubmitState as a no-argument function value for callers that
 * expect one.
 */
package app.publish2

/**
 * 刷新发布按钮状态的回调，调用 [PublishStateController.refreshSubmitState]
 */
class ButtonRefreshAction(
    val controller: PublishStateController,
) : Function0<Unit> {

    override fun invoke() {
        controller.refreshSubmitState()
    }
}
