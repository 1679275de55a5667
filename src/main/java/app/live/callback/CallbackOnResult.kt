/*
 * Routes a result: any non-null value runs the apply-connection action, and null runs
 * ClearStateAction with a null argument.
 */
package app.live.callback

class CallbackOnResult(
    private val onSuccess: ApplyConnectionAction,
    private val onFail: ClearStateAction,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (p1 != null) {
            onSuccess()
        } else {
            onFail(null)
        }
    }
}
