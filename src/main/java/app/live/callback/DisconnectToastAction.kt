/*
 * Stateless callback that shows a toast reporting a successful disconnect.
 */
package app.live.callback

import app.toast.ToastShower

internal object DisconnectToastAction : () -> Unit {
    override fun invoke() {
        ToastShower.showSafely("断开成功")
    }
}
