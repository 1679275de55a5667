/*
 * Runs the wrapped callback, then FlagHolder.checkFlagAlt; if the callback throws, the second call
 * is skipped.
 */
package app.livechat

import app.color.FlagHolder

class DismissAfterAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
        FlagHolder.checkFlagAlt()
    }
}
