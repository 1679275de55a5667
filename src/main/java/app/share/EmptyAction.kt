/*
 * Stateless no-argument function that does nothing when invoked.
 */
package app.share

object EmptyAction : () ->Unit {
    override fun invoke() {
    }

}
