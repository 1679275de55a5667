package extension

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateMargins as updateParamMargins

/** Changes the given margins of a view whose layout params hold margins; the others stay. */
fun View.updateMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.updateParamMargins(
        left ?: params.leftMargin,
        top ?: params.topMargin,
        right ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )
    layoutParams = params
}
