/*
 * A single no-argument action that shows a fixed network-error toast.
 */
package app.badge

import app.toast.ToastShower

internal object NetworkErrorAction : () -> Unit {
    override fun invoke() {
        ToastShower.showSafely("网络异常")
    }
}
