/*
 * Adapts the picture picker's ImageEngine calls to Glide: each load starts a new Glide request for
 * the given context and view, and pause and resume act on all of that context's requests. The
 * constructor is private, so Holder.instance is the only instance.
 */
package engine

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.engine.ImageEngine

/**
 * The picture picker's image loader: every picker image (preview, album cover, grid cell) is loaded with Glide.
 */
class ImageLoaderEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        // Album covers decode as a Bitmap sized to 180×180 px, then are center-cropped to fill the
        // square view.
        Glide.with(context).asBitmap().load(url).override(180, 180).apply(RequestOptions.centerCropTransform()).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid cells are sized to 200×200 px and cropped the same way.
        Glide.with(context).load(url).override(200, 200).apply(RequestOptions.centerCropTransform()).into(imageView)
    }

    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    object Holder {
        @JvmField
        val instance = ImageLoaderEngine()
    }
}
