package app.view

import android.view.View
import android.widget.ImageView
import app.dimen.UiUtils
import ext.setMargins

/**
 * View helpers for screens that set one margin at a time and load images: a margin not given keeps
 * its current value.
 */
object ViewUtils {
    @JvmStatic
    fun setMargins(view: View, leftMargin: Int? = null, topMargin: Int? = null, rightMargin: Int? = null, bottomMargin: Int? = null) =
        view.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)

    @JvmStatic
    fun loadRoundedImageWithInt(view: ImageView?, url: String?, radius: Int) = UiUtils.loadRoundedImageWithInt(view, url, radius)

    @JvmStatic
    fun loadImage(url: String?, view: ImageView?) = UiUtils.loadImage(url, view)
}
