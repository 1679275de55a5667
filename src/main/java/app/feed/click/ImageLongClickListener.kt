/*
 * Long-press handler that hands the view to the optional callback and consumes the event even
 * without one.
 */
package app.feed.click

import android.view.View

class ImageLongClickListener(
    private val listener: Function1<View, Unit>?,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val l = listener
        l?.invoke(view)
        return true
    }
}
