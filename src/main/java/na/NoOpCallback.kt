/*
 * A shared callback that does nothing; ThemeSettingInvoker passes it as its last argument.
 */
package na

object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
