/*
 * Shows a transparent dialog that previews a screenshot bitmap and offers share targets, and hides
 * the WeChat and QQ entries when that app is not installed. onCreate binds the views, builds a
 * loading dialog that cannot be cancelled, and routes the share items through debounced listeners
 * to onClick. onClick shows the loading dialog and schedules the real handling under the
 * "delayClick" key. For each of three channels, showQrCode builds a share URL and posts it to the
 * matching image view. dismiss closes the loading dialog along with this one.
 */
package com.normelix.gartalor.local.feed.detail.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.ShareItemView
import com.normelix.gartalor.view.CommonLoadingDialog
import app.convert.DispatchTask
import app.dispatch4.TaskRunnable
import app.handler.TaskScheduler
import app.share.QqShareHelper
import app.share.WeChatShareHelper
import app.color.DebouncedClickListener
import app.color.FlagHolder

class ScreenShareDlg(
    private val mContext: Context,
    val bitmap: Bitmap,
    private val shareText: String,
    private val feedId: String,
    val callback: ((String, Bitmap) -> Unit)?
) : AlertDialog(mContext, R.style.TransparentBottomSheetDialog), View.OnClickListener {

    private var closeIv: ImageView? = null
    private var shareImg: ImageView? = null
    var qrQq: ImageView? = null
    var qrWxFriend: ImageView? = null
    var qrWxLine: ImageView? = null
    private var wxFriendItem: ShareItemView? = null
    private var wxLineItem: ShareItemView? = null
    private var qqFriendItem: ShareItemView? = null
    var longScreenItem: ShareItemView? = null
    lateinit var bottomContainer: ConstraintLayout
    private var loadingDialog: CommonLoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_screen_share)
        closeIv = findViewById(R.id.close_iv)
        shareImg = findViewById(R.id.share_img)
        qrQq = findViewById(R.id.qr_qq)
        qrWxFriend = findViewById(R.id.qr_wx_friend)
        qrWxLine = findViewById(R.id.qr_wx_line)
        wxFriendItem = findViewById(R.id.wx_friend)
        wxLineItem = findViewById(R.id.wx_line)
        qqFriendItem = findViewById(R.id.qq_friend)
        longScreenItem = findViewById(R.id.long_screen)
        bottomContainer = findViewById(R.id.bottom_container)

        // Both WeChat items depend on the same installed check, so they are shown or hidden
        // together.
        wxFriendItem?.visibility = if (WeChatShareHelper.getInstance().isWeChatInstalled()) View.VISIBLE else View.GONE
        wxLineItem?.visibility = if (WeChatShareHelper.getInstance().isWeChatInstalled()) View.VISIBLE else View.GONE
        qqFriendItem?.visibility = if (QqShareHelper.getInstance().isQqInstalled()) View.VISIBLE else View.GONE
        val builder = CommonLoadingDialog.Builder(mContext)
        builder.showText = true
        builder.text = "正在跳转"
        builder.cancelable = false
        // The loading dialog is built once here and reused on every share click. It is closed only
        // in dismiss.
        loadingDialog = builder.build()

        // Back presses do not close the dialog, so it is normally closed through closeIv.
        setCancelable(false)
        // The same listener instance type sends all four share items to onClick, which tells them
        // apart through the view it receives.
        wxFriendItem?.setOnClickListener(DebouncedClickListener(this))
        qqFriendItem?.setOnClickListener(DebouncedClickListener(this))
        wxLineItem?.setOnClickListener(DebouncedClickListener(this))
        longScreenItem?.setOnClickListener(DebouncedClickListener(this))
        closeIv?.setOnClickListener(DebouncedClickListener {
            dismiss()
        })
        shareImg?.setImageBitmap(bitmap)
        showQrCode("QQ", qrQq)
        showQrCode("wechat_chat", qrWxFriend)
        showQrCode("wechat_friend_circle", qrWxLine)
    }

    override fun dismiss() {
        loadingDialog?.dismiss()
        super.dismiss()
    }

    /**
     * The appended parameters begin with '&', so shareText is expected to already hold a query
     * part. For example, shareText "S", channel "QQ" and feedId "42" give
     * "S&share_channel=QQ&share_type=screenshot&moment_id=42".
     */
    private fun showQrCode(channel: String, qrCodeView: ImageView?) {
        val codeUrl = "$shareText&share_channel=$channel&share_type=screenshot&moment_id=$feedId"
        FlagHolder.checkFlagAlt()
        // When the view is null, nothing is posted and that channel's image stays empty.
        qrCodeView?.post(DispatchTask(7, qrCodeView, codeUrl))
    }

    /**
     * Each share click reuses the single loadingDialog built in onCreate.
     */
    override fun onClick(view: View) {
        loadingDialog?.show()
        // The click is handled after a short delay while the loading dialog is shown
        TaskScheduler.postDelayed("delayClick", TaskRunnable(6, view, this), 500L)
    }
}
