/*
 * Subclasses s_2 with the given context and makes its n() always return -1.
 */
package app.swipe

import android.content.Context
import androidx.recyclerview.widget.s_2

internal class SafeLayoutManager(context: Context) : s_2(context) {
    override fun n(): Int = -1
}
