/*
 * Ignores its argument and only calls FlagHolder.checkFlagAlt.
 */
package app.live.callback

import app.color.FlagHolder

object ClearStateAction : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        FlagHolder.checkFlagAlt()
    }
}
