/*
 * Shows a fixed toast through ToastShower.showSafely, saying the user was kicked from the live
 * room.
 */
package app.livechat

import app.toast.ToastShower

object KickUserToast : () -> Unit {
    override fun invoke() {
        ToastShower.showSafely("已将该用户踢出直播间")
    }
}
