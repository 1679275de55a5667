/*
 * Adds a fixed gap, 7 dp converted to pixels, under every item of the RecyclerView it decorates.
 */
package app.live.action

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dimen.UiUtils

class BottomSpaceDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.bottom = UiUtils.dpToPx(7)
    }
}
