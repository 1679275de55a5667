/*
 * Stateless action that shows a network-error toast, shared as a fallback for failures.
 */
package app.setting

import app.toast.ToastUtil

internal object NetworkErrorToast : () -> Unit {
    override fun invoke() { ToastUtil.show(0, "网络异常") }
}
