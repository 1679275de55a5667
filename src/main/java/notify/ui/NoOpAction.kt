/*
 * Zero-argument callback that does nothing, for any () -> Unit parameter.
 */
package notify.ui

internal object NoOpAction : Function0<Unit> {
	override fun invoke() {}
}
