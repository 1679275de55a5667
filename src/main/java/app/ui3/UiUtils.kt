/*
 * Provides independent extension helpers for a dialog, image loading, margins and opening web
 * pages; they share no state.
 */
package app.ui3

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.gson.Gson
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import app.deeplink.ModuleRouter
import android.graphics.RectF
import bitmap.BitmapLoader

/**
 * Only the texts are set here, and views that are null are skipped; showing the dialog is left to
 * the caller.
 */
fun Activity.createUnfollowDialog(): CommonHintDialog {
    val dialog = CommonHintDialog(this).apply {
        titleView?.setText(R.string.str_unfollow_common_title)
        positiveView?.setText(R.string.str_unfollow_common_positive)
        negativeView?.setText(R.string.think_again)
    }
    return dialog
}

fun ImageView.loadRoundedImage(url: String?, radius: Float) {
    // A null URL returns early without touching the view, so any image already shown stays.
    if (url == null) return
    // The same radius fills all four RectF fields, giving equal corners.
    val corners = RectF(radius, radius, radius, radius)
    val loader = BitmapLoader()
    loader.load(context, this, url, corners, null)
}

fun ImageView.loadRoundedImageWithInt(url: String?, radius: Int) {
    // The Int radius is converted directly, so 8 becomes 8f.
    loadRoundedImage(url, radius.toFloat())
}

fun ImageView.loadImage(url: String?) {
    if (url == null) return
    val loader = BitmapLoader()
    loader.load(context, this, url, null, null)
}

fun View.setMargins2(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    // With no params, new MATCH_PARENT margin params are created. Params that are not
    // MarginLayoutParams are left unchanged, and any side not passed is set to 0.
    if (this.layoutParams == null) {
        this.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.MATCH_PARENT
        ).apply {
            setMargins(left, top, right, bottom)
        }
    } else if (this.layoutParams is ViewGroup.MarginLayoutParams) {
        (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(left, top, right, bottom)
        }
    }
}

/**
 * The route is sent as JSON. mutableMapOf keeps insertion order, so the call produces
 * {"goto":{"pageName":"open_web","param":{"url":url}}}.
 */
fun Context.openWebUrl(url: String) {
    val urlMap = mutableMapOf("url" to url)
    val paramsMap = mutableMapOf<String, Any>("pageName" to "open_web")
    paramsMap["param"] = urlMap
    val jsonMap = mutableMapOf("goto" to paramsMap)
    val jsonString = Gson().toJson(jsonMap)
    ModuleRouter.openFromContext(this, jsonString)
}
