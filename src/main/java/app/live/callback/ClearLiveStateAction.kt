/*
 * Stateless no-argument callback whose only effect is calling FlagHolder.checkFlagAlt.
 */
package app.live.callback

import app.color.FlagHolder

internal object ClearLiveStateAction : () -> Unit {
    override fun invoke() {
        FlagHolder.checkFlagAlt()
    }
}
