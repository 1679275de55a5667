/*
 * Does nothing when invoked. DeleteDialogClickListener passes it as a required callback.
 */
package app.click

object NoOpAction : () -> Unit {

    override fun invoke() {

    }

}
