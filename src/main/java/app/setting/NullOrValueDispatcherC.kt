/*
 * Routes a nullable result: null calls onNull, and any other value is passed to onValue.
 */
package app.setting

class NullOrValueDispatcherC(
    private val onNull: () -> Unit,
    private val onValue: (Any) -> Unit,
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        if (it == null) {
            onNull()
        } else {
            onValue(it)
        }
    }
}
