/*
 * Forwards a finished photo pick to the owning PictureChooseDialog's resultCallback with code 1,
 * where video picks use 2; a cancelled pick forwards nothing.
 */
package com.normelix.gartalor.local.publish.dialog

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class PhotoResultCallback : OnResultCallbackListener<LocalMedia> {

    private var dialog: PictureChooseDialog

    constructor(dialog: PictureChooseDialog) : super() {
        this.dialog = dialog
    }

    override fun onResult(result: ArrayList<LocalMedia>) {
        dialog.resultCallback?.invoke(1, result)
    }

    override fun onCancel() {

    }
}
