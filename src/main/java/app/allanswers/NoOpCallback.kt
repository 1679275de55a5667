/*
 * Does nothing when invoked, and can be passed wherever a () -> Unit is required.
 */
package app.allanswers

/**
 * 空回调
 */
object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
