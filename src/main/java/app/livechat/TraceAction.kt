package app.livechat

import app.color.FlagHolder

/**
 * Callback that only calls checkFlagAlt and takes no input.
 */
object TraceAction : () -> Unit {
    override fun invoke() {
        FlagHolder.checkFlagAlt()
    }
}
