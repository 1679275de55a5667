/*
 * Function0 adapter that runs the wrapped ClearStateAction when invoked.
 */
package app.videocomment

import app.mention2.ClearStateAction

class ForwardAction(private val action: ClearStateAction) : Function0<Unit> {
    override fun invoke() {
        action.invoke()
    }

}
