package com.normelix.gartalor.local.publish

import android.app.Activity
import com.normelix.gartalor.dialog.CommonBottomItemDialog
import app.click.ActionOption
import app.toast.ToastUtil as ToastUtils

class PictureChooseDialog(activity: Activity) : CommonBottomItemDialog(activity) {

    /**
     * Only indexes 4 and 5 react, both with the same toast; other indexes do nothing.
     * getOnItemSelected returns whatever is assigned here when it is called.
     */
    @JvmField var onItemSelected: (Int) -> Unit = { index ->
        when (index) {
            4 -> {
                ToastUtils.show("选择图片", 0)
            }
            5 -> {
                ToastUtils.show("选择图片", 0)
            }
        }
    }

    override fun getItems() = listOf(ActionOption.PHOTO, ActionOption.VIDEO)

    override fun getOnItemSelected(): (Int) -> Unit = onItemSelected
}
