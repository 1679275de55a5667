package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundSurfaceView

/** Outlines the view as a rectangle with corners of the view's current radius. */
class RoundOutlineProvider(private val view: RoundSurfaceView) : ViewOutlineProvider() {
    override fun getOutline(v: View, outline: Outline) {
        outline.setRoundRect(0, 0, v.width, v.height, view.radius)
    }
}
