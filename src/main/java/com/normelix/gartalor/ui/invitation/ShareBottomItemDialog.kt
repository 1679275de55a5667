/*
 * Bottom sheet with WeChat friend, WeChat timeline and save-image actions for an invitation. One
 * ShareParams instance is handed to all three click listeners. generateShareImage renders a share
 * picture from the ShareDetail, and ImageResultCallback receives the result. The callback stores
 * the bitmap in that ShareParams, then shares it, confirms a save or does neither, and closes the
 * dialog.
 */
package com.normelix.gartalor.ui.invitation

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.normelix.gartalor.R
import com.normelix.gartalor.ud.LTImageUtil
import com.normelix.gartalor.view.LoadingDialog
import ni.AnimationEndCallback as EndCallback
import app.dialog2.ActivityLifecycleTracker as ActivityStack
import app.share.WeChatShareHelper as ShareManager
import common.app.base.image.ShareImageRequest
import common.app.base.ui.invitation.SaveImageClickListener
import common.app.base.ui.invitation.WxFriendClickListener
import common.app.base.ui.invitation.WxLineClickListener
import base.AppContext
import app.toast.ToastUtil as ToastUtils

class ShareBottomItemDialog(private val activity: Activity, private val shareDetail: Invitation.ShareDetail) : BottomSheetDialog(activity, R.style.TransparentBottomSheetDialog) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }


    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    init {
        val contentView = View.inflate(activity, R.layout.dlg_share, null)
        setContentView(contentView)

        val wxFriend = contentView.findViewById<LinearLayoutCompat>(R.id.wx_friend)
        val wxLine = contentView.findViewById<LinearLayoutCompat>(R.id.wx_line)
        val save = contentView.findViewById<LinearLayoutCompat>(R.id.save_img)

        val shareParams = Invitation.ShareParams()

        // The WeChat entries are made visible and given listeners only when the WeChat app is
        // installed; otherwise they keep whatever the layout defines. Saving is wired in either
        // case.
        if (ShareManager.getInstance().api.isWXAppInstalled()) {
            wxFriend.visibility = View.VISIBLE
            wxLine.visibility = View.VISIBLE

            wxFriend.setOnClickListener(WxFriendClickListener(this, shareParams))
            wxLine.setOnClickListener(WxLineClickListener(shareParams, this))
        }


        save.setOnClickListener(SaveImageClickListener(this, shareParams))

        LoadingDialog(AppContext.context, "", false)
    }


    fun generateShareImage(shareParams: Invitation.ShareParams, isSave: Boolean) {
        val avatarSrc = shareDetail.avatar
        val qrText = shareDetail.qrText
        val nick = shareDetail.nick
        val inviteCode = shareDetail.inviteCode
        val backGroundNew = shareDetail.backGroundNew

        val endCallback = ImageResultCallback(shareParams, isSave, this)

        // The image is rendered with the activity the tracker reports as current, not the
        // constructor's. If there is no current key or record, nothing is created, the callback
        // never runs and the dialog stays open.
        val currentKey = ActivityStack.currentActivityKey
        val pairActivity = if (currentKey != null) ActivityStack.activityRecords[currentKey] else null

        val activity = pairActivity?.activity

        activity?.let {
            LTImageUtil.createShareImage(
                it,
                ShareImageRequest(isSave, avatarSrc, qrText, nick, inviteCode, backGroundNew, endCallback)
            )
        }


    }


    class ImageResultCallback(private val shareParams: Invitation.ShareParams, private val isSave: Boolean, private val dialog: ShareBottomItemDialog) : EndCallback {
        override fun call(vararg params: Any?): Boolean {

            // Only the first argument is read: a Bitmap means the image was rendered, and a String
            // together with isSave shows the save toast.
            val param = if (params.isNotEmpty()) params[0] else null

            if (param is Bitmap) {
                shareParams.bitmap = param

                if (!isSave) {
                    dialog.run {
                        shareParams.bitmap?.let {
                            // isSession 1 selects share scene 0 and any other value selects scene
                            // 1. A Bitmap with isSave true is only stored, with neither a share
                            // nor a toast.
                            if (shareParams.isSession == 1) {
                                ShareManager.getInstance().shareImage(it, 0)
                            } else {
                                ShareManager.getInstance().shareImage(it, 1)
                            }
                        }
                    }
                }
            } else if (param is String && isSave) {
                ToastUtils.show("图片保存成功", 0)
            }

            // The dialog closes after every result, including empty or unexpected arguments.
            dialog.dismiss()
            return true
        }

        override fun destroy() {

        }

    }

}
