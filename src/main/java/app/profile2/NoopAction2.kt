/*
 * Stateless do-nothing callback, used as the empty action for avatar upload.
 */
package app.profile2

internal object NoopAction2 : () -> Unit {

    override fun invoke() {
        /* noop */
    }

}
