/*
 * Bottom dialog that previews a bitmap and offers share and save items. The WeChat and QQ items
 * appear only when those apps are installed. Every item, close included, is handled in onClick.
 * Close dismisses the dialog. The other items first check WRITE_EXTERNAL_STORAGE: if it is
 * granted, runShareAction runs at once. Otherwise a FragmentActivity host gets a
 * SavePicWritePermission event carrying a task that calls runShareAction later. runShareAction
 * shows a loading dialog and posts a task 500 ms later. dismiss closes that loading dialog
 * together with this one.
 */
package com.normelix.gartalor.ui.torletra

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import base.AppContext
import app.color.DebouncedClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.ShareItemView
import com.normelix.gartalor.view.CommonLoadingDialog
import bus.EventBus2
import androidx.core.content.ContextCompat
import app.dispatch3.DispatchTask as PermissionTask
import app.share.QqShareHelper
import app.share.WeChatShareHelper
import app.dispatch4.DeferredTask
import app.dispatch4.DispatchTask

class TorleTraShareDlg(
    val activity: Activity,
    val bitmap: Bitmap,
    val callback: ((String, Bitmap) -> Unit)?
) :
    AlertDialog(activity, R.style.TransparentBottomSheetDialog), View.OnClickListener {
    var contentRoot: ScrollView? = null
    var closeImage: ImageView? = null
    var shareImage: ImageView? = null
    var wxFriendItem: ShareItemView? = null
    var wxLineItem: ShareItemView? = null
    var qqFriendItem: ShareItemView? = null
    var saveScreenItem: ShareItemView? = null
    var openPublishItem: ShareItemView? = null
    var bottomContainer: View? = null

    /**
     * Built in onCreate and null before it. It cannot be cancelled by the user, so it closes only
     * through dismiss here.
     */
    var loadingDialog: CommonLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_day_sticker_share)
        contentRoot = findViewById(R.id.content_root)
        closeImage = findViewById(R.id.close_iv)
        shareImage = findViewById(R.id.share_img)
        wxFriendItem = findViewById(R.id.wx_friend)
        wxLineItem = findViewById(R.id.wx_line)
        qqFriendItem = findViewById(R.id.qq_friend)
        saveScreenItem = findViewById(R.id.save_screen)
        openPublishItem = findViewById(R.id.open_publish)
        bottomContainer = findViewById(R.id.bottom_container)

        wxFriendItem?.visibility =
            if (WeChatShareHelper.getInstance().isWeChatInstalled) View.VISIBLE else View.GONE
        wxLineItem?.visibility =
            if (WeChatShareHelper.getInstance().isWeChatInstalled) View.VISIBLE else View.GONE
        qqFriendItem?.visibility =
            if (QqShareHelper.getInstance().isQqInstalled) View.VISIBLE else View.GONE
        loadingDialog = CommonLoadingDialog.Builder(activity).apply {
            showText = true
            text = "正在跳转"
            cancelable = false
        }.build()

        // Back presses and outside taps do not close the dialog; only the close icon calls
        // dismiss.
        setCancelable(false)
        wxFriendItem?.setOnClickListener(DebouncedClickListener(this))
        qqFriendItem?.setOnClickListener(DebouncedClickListener(this))
        wxLineItem?.setOnClickListener(DebouncedClickListener(this))
        saveScreenItem?.setOnClickListener(DebouncedClickListener(this))
        openPublishItem?.setOnClickListener(DebouncedClickListener(this))
        closeImage?.setOnClickListener(DebouncedClickListener(this))
        shareImage?.setImageBitmap(bitmap)
        // Posting on bottomContainer queues the task to run after this onCreate returns.
        bottomContainer?.let { it.post(DispatchTask(9, this, it)) }
    }

    /**
     * Closes the loading dialog first, so it does not stay on screen after this dialog is gone.
     */
    override fun dismiss() {
        loadingDialog?.dismiss()
        super.dismiss()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.close_iv) {
            dismiss()
        } else {
            if (ContextCompat.checkSelfPermission(
                    AppContext.getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                runShareAction(view)
            } else {
                // A host that is not a FragmentActivity gets no event, so the click has no effect.
                if (activity is FragmentActivity) {
                    EventBus2.post("SavePicWritePermission", PermissionTask(16, activity, { runShareAction(view) }))
                }
            }
        }
    }

    fun runShareAction(v: View) {
        // The loading dialog appears for each action except close.
        if (v.id != R.id.close_iv) {
            loadingDialog?.show()
        }
        // The task runs 500 ms later from v's queue, while the loading dialog is already showing.
        v.postDelayed(DeferredTask(10, v, this), 500L)
    }
}
