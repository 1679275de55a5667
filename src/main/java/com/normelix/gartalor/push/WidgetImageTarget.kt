/*
 * Glide target that turns a loaded image into a Bitmap, places it in one view of a shared
 * RemoteViews, and counts the result on the owning widget's loadedCount. Success and failure add
 * to the same counter. Whichever callback raises it to exactly totalCount sends the RemoteViews
 * with updateAppWidget. With totalCount 3, the third callback of either kind pushes the widget.
 */
package com.normelix.gartalor.push

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * SIZE_ORIGINAL asks Glide for the image at its own dimensions, since there is no real view to
 * measure.
 */
class WidgetImageTarget(
    private val views: RemoteViews,
    private val viewId: Int,
    private val widget: FollowAppWidget,
    private val totalCount: Int,
    private val manager: AppWidgetManager,
    private val appWidgetId: Int
) : CustomTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

    /**
     * Nothing to release: the bitmap has already been handed to the RemoteViews.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit

    /**
     * A failed load counts toward the batch too, so the update is still pushed.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (++widget.loadedCount == totalCount) {
            manager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val drawable = resource
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        // A BitmapDrawable's own bitmap is used when sizes match. Any other drawable is rendered
        // into a new ARGB_8888 bitmap of its intrinsic size.
        val bitmap =
            if (drawable is BitmapDrawable && width == drawable.intrinsicWidth && height == drawable.intrinsicHeight) {
                drawable.bitmap
            } else if (drawable is BitmapDrawable) {
                Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
            } else {
                // The original bounds are saved so that drawing at 0,0,width,height leaves the
                // drawable as it was.
                val bounds = drawable.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                    drawable.setBounds(0, 0, width, height)
                    drawable.draw(Canvas(it))
                    drawable.setBounds(left, top, right, bottom)
                }
            }
        // The bitmap and visibility only reach the screen when updateAppWidget is later called
        // with these views.
        views.setImageViewBitmap(viewId, bitmap)
        views.setViewVisibility(viewId, View.VISIBLE)
        if (++widget.loadedCount == totalCount) {
            manager.updateAppWidget(appWidgetId, views)
        }
    }
}
