/*
 * Empty () -> Unit, passed where no refresh work is needed.
 */
package app.allanswers

/**
 * 空回调
 */
object NoOpRefreshCallback : () -> Unit {
    override fun invoke() {
    }
}
