package app.setting

/**
 * Zero-argument callback whose invoke does nothing when it is called.
 */
object NoOpCallback : Function0<Unit> {
    override fun invoke() {
    }
}
