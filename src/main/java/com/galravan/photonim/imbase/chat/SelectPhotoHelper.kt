package com.galravan.photonim.imbase.chat

import albumconfig.AlbumCropEngine
import albumconfig.AlbumStyleFactory
import android.content.Context
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import engine.ImageLoaderEngine
import launcher.SelectorHost
import selectresult.OnSelectResultListener
import selection.SelectionModel

object SelectPhotoHelper {

    /**
     * Opens the image picker. The static PictureSelectionConfig fields set here stay in place for
     * every picker opened later.
     */
    fun getPicture(
        context: Context,
        callbackListener: OnSelectResultListener<LocalMedia>,
        isCamera: Boolean = false,
        isCrop: Boolean = false,
        selectionMode: Int = 2,
        isDirectReturn: Boolean = false,
        maxSelectNum: Int = 9,
        isGif: Boolean = false
    ) {
        val host = SelectorHost.of(context)
        // mime type 1: images
        val model = SelectionModel(host, 1)
        PictureSelectionConfig.O1 = ImageLoaderEngine.Holder.instance
        val config = model.config
        config.f0 = selectionMode
        // Mode 1 forces g0 to 1; any other mode keeps g0's current value.
        config.g0 = if (selectionMode == 1) 1 else config.g0
        model.setMaxSelectNum(maxSelectNum)
        config.t0 = isGif
        config.Y = isCamera
        if (isDirectReturn) {
            config.E1 = false
        }
        // Reads f0, so it must stay after the f0 assignment. It is true only for mode 1 combined
        // with isDirectReturn.
        config.X = config.f0 == 1 && isDirectReturn
        PictureSelectionConfig.R1 = AlbumStyleFactory.create(false)
        // Assigned on every call, so a null here clears a crop engine left by an earlier call.
        PictureSelectionConfig.P1 = if (isCrop) AlbumCropEngine() else null
        model.forResult(callbackListener)
    }

    fun getVideo(
        context: Context,
        callbackListener: OnSelectResultListener<LocalMedia>,
        maxSelectNum: Int = 1
    ) {
        val host = SelectorHost.of(context)
        // mime type 2: videos
        val model = SelectionModel(host, 2)
        // Static fields are set before forResult so they are in place when it runs.
        PictureSelectionConfig.O1 = ImageLoaderEngine.Holder.instance
        model.setMaxSelectNum(maxSelectNum)
        PictureSelectionConfig.R1 = AlbumStyleFactory.create(true)
        model.forResult(callbackListener)
    }

    fun startAlbum(
        context: Context,
        callbackListener: OnSelectResultListener<LocalMedia>
    ) {
        val host = SelectorHost.of(context)
        val model = SelectionModel(host, 1)
        val cachedStyle = AlbumStyleFactory.cached
        if (cachedStyle != null) {
            PictureSelectionConfig.R1 = cachedStyle
        }
        PictureSelectionConfig.O1 = ImageLoaderEngine.Holder.instance
        // Unlike getPicture, the maximum is fixed at 9.
        model.setMaxSelectNum(9)
        val config = model.config
        config.I0 = true
        PictureSelectionConfig.R1 = AlbumStyleFactory.create(false)
        config.f0 = 2
        config.g0 = config.g0
        config.E1 = false
        config.X = false
        // Wraps the listener so a null result never reaches callbackListener. Cancel is not
        // forwarded.
        model.forResult(object : OnSelectResultListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (result == null) {
                    return
                }
                callbackListener.onResult(result)
            }

            override fun onCancel() {
            }
        })
    }
}
