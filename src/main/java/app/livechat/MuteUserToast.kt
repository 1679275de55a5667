/*
 * Shows a fixed toast through ToastShower.showSafely, saying the user has been muted.
 */
package app.livechat

import app.toast.ToastShower

object MuteUserToast : () -> Unit {
    override fun invoke() {
        ToastShower.showSafely("已将该用户禁言")
    }
}
