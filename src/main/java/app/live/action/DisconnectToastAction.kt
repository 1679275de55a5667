/*
 * Completion callback that shows a fixed "disconnect succeeded" toast through ToastShower.
 */
package app.live.action

import app.toast.ToastShower

internal object DisconnectToastAction : () -> Unit {
    override fun invoke() {
        ToastShower.showSafely("断开成功")
    }
}
