/*
 * Opens the action URI of the second popup button only when shouldNavigate is true; otherwise
 * invoke does nothing. buttons needs two entries only when navigating.
 */
package app.login

import app.deeplink.ModuleRouter
import com.normelix.gartalor.net.PopUpButton

/**
 * 功能: 实现弹窗第二个按钮的跳转逻辑
 */
 internal class PopUpSecondAction(
    private val buttons: List<PopUpButton>,
    private val shouldNavigate: Boolean
) : () -> Unit {
    override fun invoke() {
        if (shouldNavigate) {
            ModuleRouter.gotoUriFromApp(buttons[1].action)
        }
    }
}
