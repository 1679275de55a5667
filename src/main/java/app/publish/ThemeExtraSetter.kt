/*
 * Puts theme 2 into the Intent it is given.
 */
package app.publish

import android.content.Intent

class ThemeExtraSetter : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("theme", theme)
    }

    val theme = 2
}
