/*
 * Action whose only effect is calling FlagHolder.checkFlagAlt().
 */
package app.live.action

import app.color.FlagHolder

internal object LiveRefreshAction : () -> Unit {
    override fun invoke() {
        FlagHolder.checkFlagAlt()
    }
}
