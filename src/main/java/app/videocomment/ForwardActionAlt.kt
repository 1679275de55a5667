/*
 * Wraps a ClearStateAction as a Function0, running it on invoke.
 */
package app.videocomment

import app.mention2.ClearStateAction

class ForwardActionAlt(private val action: ClearStateAction) : Function0<Unit> {
    override fun invoke() {
        action.invoke()
    }

}
