/*
 * Builds and launches picture-selector sessions for images or videos, setting the shared
 * image-loading engine, UI style, count limits and optional cropping. Each method creates a
 * selector host from the context and wraps it in a selection model with a mime type. It then
 * applies settings and calls forResult last, which opens the picker and delivers picks to the
 * listener. startAlbum uses fixed settings and passes only non-null results on to its caller.
 */
package com.galravan.photonim.imbase.chat

import android.content.Context
import app.crop.FragmentCropLauncher
import app.crop.PictureStyles
import com.luck.picture.lib.basic.PictureSelectionModel as SelectionModel
import com.luck.picture.lib.basic.PictureSelector as SelectorHost
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener as OnSelectResultListener
import engine.ImageLoaderEngine

object SelectPhotoHelper {

    /**
     * Opens the image picker.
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
        val host = SelectorHost.create(context)
        // mime type 1: images
        val model = SelectionModel(host, 1)
        model.setImageEngine(ImageLoaderEngine.Holder.instance)
        // Mode 1 (single) also sets the maximum to 1; any other mode keeps it.
        model.setSelectionMode(selectionMode)
        model.setMaxSelectNum(maxSelectNum)
        model.isGif(isGif)
        model.isDisplayCamera(isCamera)
        // Preview is turned off only when direct return is requested; otherwise the picker's own
        // preview default stays as it is.
        if (isDirectReturn) {
            model.isPreviewImage(false)
        }
        // Must stay after setSelectionMode: it is true only for mode 1 combined with isDirectReturn.
        model.isDirectReturnSingle(isDirectReturn)
        model.setSelectorUIStyle(PictureStyles.createStyle(false))
        // With isCrop, each image goes to FragmentCropLauncher.onPicked with its source and
        // destination URIs and data source; the last engine argument is ignored.
        if (isCrop) {
            model.setCropEngine(CropFileEngine { fragment, srcUri, destinationUri, dataSource, _ ->
                FragmentCropLauncher().onPicked(fragment, srcUri, destinationUri, dataSource, false)
            })
        }
        // forResult comes after every setter, so all options above are in place when the picker
        // opens.
        model.forResult(callbackListener)
    }

    fun getVideo(
        context: Context,
        callbackListener: OnSelectResultListener<LocalMedia>,
        maxSelectNum: Int = 1
    ) {
        val host = SelectorHost.create(context)
        // mime type 2: videos
        val model = SelectionModel(host, 2)
        // The engine and style are set before forResult so they are in place when it runs.
        model.setImageEngine(ImageLoaderEngine.Holder.instance)
        model.setMaxSelectNum(maxSelectNum)
        // Only the video picker passes true to createStyle; both image methods pass false.
        model.setSelectorUIStyle(PictureStyles.createStyle(true))
        model.forResult(callbackListener)
    }

    /**
     * Close to getPicture's defaults, but preview is forced off, camera and GIF options are left
     * untouched, and the caller's listener is wrapped.
     */
    fun startAlbum(
        context: Context,
        callbackListener: OnSelectResultListener<LocalMedia>
    ) {
        val host = SelectorHost.create(context)
        val model = SelectionModel(host, 1)
        model.setImageEngine(ImageLoaderEngine.Holder.instance)
        model.setMaxSelectNum(9)
        model.setSelectorUIStyle(PictureStyles.createStyle(false))
        model.setSelectionMode(2)
        model.isPreviewImage(false)
        model.isDirectReturnSingle(false)
        model.forResult(object : OnSelectResultListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                // A null result is dropped, so the caller's onResult never receives null, and a
                // cancel is swallowed without reaching the caller's onCancel.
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
