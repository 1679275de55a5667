/*
 * Forwards a finished video pick to the owning PictureChooseDialog's resultCallback with code 2,
 * where photo picks use 1; a cancelled pick forwards nothing.
 */
package com.normelix.gartalor.local.publish.dialog

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class VideoResultCallback : OnResultCallbackListener<LocalMedia> {

    private var dialog: PictureChooseDialog

    constructor(dialog: PictureChooseDialog) : super() {
        this.dialog = dialog
    }

    override fun onResult(result: ArrayList<LocalMedia>) {
        dialog.resultCallback?.invoke(2, result)
    }

    override fun onCancel() {

    }
}
