package app.setting

/**
 * Zero-argument callback whose invoke does nothing when it is called.
 */
object NoOpAction2 : Function0<Unit> {
    override fun invoke() {
    }
}
