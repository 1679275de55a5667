/*
 * Opens the action URI of the first popup button through ModuleRouter; buttons must not be empty,
 * or invoke throws.
 */
package app.login

import app.deeplink.ModuleRouter
import com.normelix.gartalor.net.PopUpButton

/**
 * 功能: 实现弹窗第一个按钮的跳转逻辑
 */
 internal class PopUpFirstAction(private val buttons: List<PopUpButton>) : () -> Unit {
    override fun invoke() {
        ModuleRouter.gotoUriFromApp(buttons[0].action)
    }
}
