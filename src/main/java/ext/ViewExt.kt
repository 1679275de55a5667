package ext

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.dimen.UiUtils

/**
 * Sets the margins given, in px, and keeps the others as they are. A view without margin layout
 * params is left unchanged.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    lp.setMargins(left ?: lp.leftMargin, top ?: lp.topMargin, right ?: lp.rightMargin, bottom ?: lp.bottomMargin)
    layoutParams = lp
}

/** Loads the image at url into the view; a null url leaves the current image untouched. */
fun loadImage(url: String?, view: ImageView?) = UiUtils.loadImage(url, view)
