/*
 * Stateless callback that does nothing, passed where an action is required.
 */
package app.profile2

internal object NoopAction1 : () -> Unit {

    override fun invoke() {
        /* noop */
    }

}
