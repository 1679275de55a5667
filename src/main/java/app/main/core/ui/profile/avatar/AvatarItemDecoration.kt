package app.main.core.ui.profile.avatar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The same gap, in px, on each side of every avatar cell. */
class AvatarItemDecoration(val left: Int, val top: Int, val right: Int, val bottom: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
