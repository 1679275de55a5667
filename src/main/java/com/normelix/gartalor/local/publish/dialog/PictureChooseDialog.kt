package com.normelix.gartalor.local.publish.dialog

import android.app.Activity
import com.galravan.photonim.imbase.chat.SelectPhotoHelper
import com.normelix.gartalor.dialog.CommonBottomItemDialog
import com.luck.picture.lib.entity.LocalMedia
import app.click.ActionOption

/**
 * Bottom dialog to pick a photo or a video.
 *
 */
class PictureChooseDialog(activity: Activity) :
    CommonBottomItemDialog(activity) {

    /**
     * selectionHandler runs on media option selection.
     */
    val selectionHandler = MediaSourceSelector(activity, this)

    /**
     * resultCallback is called when gallery selection completes.
     */
    var resultCallback: ((Int, ArrayList<LocalMedia>) -> Unit)? = null

    /**
     * getItems returns the picker options shown to the user.
     */
    override fun getItems() = listOf(ActionOption.PHOTO, ActionOption.VIDEO)

    /**
     * getOnItemSelected returns the selection handler.
     */
    override fun getOnItemSelected(): (Int) -> Unit = selectionHandler

    /**
     * Receives the chosen item's value; only 4 and 5 are handled, and other values do nothing.
     */
    class MediaSourceSelector : (Int) -> Unit {
        private var activity: Activity
        private var dialog: PictureChooseDialog

        constructor(activity: Activity, dialog: PictureChooseDialog) {
            this.activity = activity
            this.dialog = dialog
        }

        override fun invoke(item: Int) {
            when (item) {

                // Value 4 opens the photo picker; its results reach resultCallback with type 1.
                4 -> {
                    SelectPhotoHelper.getPicture(activity, PhotoResultCallback(dialog))
                }

                // Value 5 opens the video picker; its results reach resultCallback with type 2.
                5 -> {
                    SelectPhotoHelper.getVideo(activity, VideoResultCallback(dialog))
                }

                else -> {

                }
            }
        }
    }
}
