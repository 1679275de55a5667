/*
 * Singleton () -> Unit whose invoke has an empty body and returns immediately.
 */
package app.click

object NoOpActionB : () -> Unit {

    override fun invoke() {

    }

}
