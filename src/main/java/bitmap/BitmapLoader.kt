package bitmap

import android.content.Context
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import drawable.DrawableCallback

/**
 * Loads an image url into a view. corners, when given, rounds the image: left is the top-left
 * radius, top the top-right, right the bottom-right and bottom the bottom-left, in px. callback,
 * when given, gets the drawable once it is loaded (before the view shows it).
 */
class BitmapLoader {
    fun load(context: Context, view: ImageView, url: String?, corners: RectF?, callback: DrawableCallback?) {
        var request = Glide.with(context).load(url)
        if (corners != null) {
            request = request.transform(GranularRoundedCorners(corners.left, corners.top, corners.right, corners.bottom))
        }
        if (callback != null) {
            request = request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    callback.applyDrawable(resource, url)
                    return false
                }
            })
        }
        request.into(view)
    }
}
