/*
 * Implements the picture selector's image-loading hook by handing each request to Glide, bound to
 * the lifecycle of the given context. Callers reach the single object through Holder.instance. The
 * four loaders differ only in their size caps and cropping, and pause and resume act on every
 * request of that context.
 */
package app.imageengine

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

/**
 * Loads the picture selector's images with Glide: full images for the preview, and centre-cropped
 * ones for the grid and album covers. One shared instance.
 */
class PreviewImageEngine private constructor() : ImageEngine {

    object Holder {
        @JvmField
        val instance = PreviewImageEngine()
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        // asBitmap decodes one still frame, so an animated cover does not play in the album list.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }

    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }
}
