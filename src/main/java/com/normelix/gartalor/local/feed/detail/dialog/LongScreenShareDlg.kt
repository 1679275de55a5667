/*
 * Dialog that shows a long share preview of a feed item with QR codes and a row of share channels.
 * onCreate binds the views, hides WeChat or QQ items when that app is not installed, builds a
 * non-cancelable "jumping" progress dialog, sets debounced click listeners, fills the content view
 * and posts the QR loads. A channel click shows a progress dialog and schedules a task for the
 * clicked view 500 ms later. dismiss closes the current progress dialog first. shareCallback
 * exposes the ShareChannelHandler passed in, typed as a plain function of channel type and bitmap,
 * and is null when none was given.
 */
package com.normelix.gartalor.local.feed.detail.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import app.color.DebouncedClickListener
import app.color.FlagHolder
import app.dispatch2.DispatchRunnable
import app.dispatch3.DispatchTask
import app.handler.TaskScheduler
import app.share.QqShareHelper
import app.share.WeChatShareHelper
import app.dispatch4.DispatchTask as ViewPostTask
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.ShareItemView
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.ShareChannelHandler
import com.normelix.gartalor.local.feed.detail.view.LongScreenShareContentView
import com.normelix.gartalor.view.CommonLoadingDialog

class LongScreenShareDlg(
    private val mContext: Activity,
    private val contentType: Int,
    private val source: FeedDetailSource?,
    private val shareUrl: String,
    shareChannel: ShareChannelHandler?
) : AlertDialog(mContext, R.style.TransparentBottomSheetDialog), View.OnClickListener {
    private var closeView: ImageView? = null
    private var contentView: LongScreenShareContentView? = null
    private var wxFriendView: ShareItemView? = null
    private var wxLineView: ShareItemView? = null
    private var qqFriendView: ShareItemView? = null
    private var saveView: ShareItemView? = null
    var scrollView: ScrollView? = null
    private var bottomContainer: View? = null
    private var loadingDialog: CommonLoadingDialog? = null
    private var jumpDialog: CommonLoadingDialog? = null
    var qrQqView: ImageView? = null
    var qrWxFriendView: ImageView? = null
    var qrWxLineView: ImageView? = null
    var qrDefaultView: ImageView? = null
    val shareCallback: ((String, Bitmap) -> Unit)? = shareChannel

    private fun bindQrCode(channel: String, target: ImageView?) {
        // The channel is appended with &, so shareUrl needs to carry a query already. With channel
        // QQ, the result is shareUrl followed by &share_channel=QQ&share_type=content_fullpage.
        // The default QR passes an empty channel, which leaves share_channel= without a value.
        val bindUrl = "$shareUrl&share_channel=$channel&share_type=content_fullpage"
        FlagHolder.checkFlagAlt()
        // The QR work is queued on the target view's message queue, and a null target skips it.
        target?.post(DispatchRunnable(5, target, bindUrl))
    }

    override fun dismiss() {
        // Closes whichever progress dialog is current, either the saving one or jumpDialog, so it
        // does not outlive this dialog.
        loadingDialog?.dismiss()
        super.dismiss()
    }

    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        // Save builds a new "saving" progress dialog on every click, and loadingDialog now points
        // to it. The other channels switch back to jumpDialog.
        if (view == saveView) {
            val builder = CommonLoadingDialog.Builder(mContext)
            builder.showText = true
            builder.text = "保存中"
            builder.cancelable = false
            loadingDialog = builder.build()
        } else {
            loadingDialog = jumpDialog
        }
        loadingDialog?.show()
        // The task for the clicked view runs 500 ms after the progress dialog is shown, scheduled
        // under the key delayClick.
        TaskScheduler.runDelayed("delayClick", DispatchTask(14, view, this), 500L)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_long_screen_share)
        closeView = findViewById(R.id.close_iv)
        contentView = findViewById(R.id.content_view)
        wxFriendView = findViewById(R.id.wx_friend)
        wxLineView = findViewById(R.id.wx_line)
        qqFriendView = findViewById(R.id.qq_friend)
        saveView = findViewById(R.id.save)
        scrollView = findViewById(R.id.content_root)
        bottomContainer = findViewById(R.id.bottom_container)
        qrQqView = findViewById(R.id.qr_qq)
        qrWxFriendView = findViewById(R.id.qr_wx_friend)
        qrWxLineView = findViewById(R.id.qr_wx_line)
        qrDefaultView = findViewById(R.id.qr_default)
        // Share channels are only shown when their app is available
        wxFriendView?.let { itemView ->
            val visibility = if (WeChatShareHelper.getInstance().isWeChatInstalled()) View.VISIBLE else View.GONE
            itemView.visibility = visibility
            VdsAgent.onSetViewVisibility(itemView, visibility)
        }
        wxLineView?.let { itemView ->
            val visibility = if (WeChatShareHelper.getInstance().isWeChatInstalled()) View.VISIBLE else View.GONE
            itemView.visibility = visibility
            VdsAgent.onSetViewVisibility(itemView, visibility)
        }
        qqFriendView?.let { itemView ->
            val visibility = if (QqShareHelper.getInstance().isQqInstalled()) View.VISIBLE else View.GONE
            itemView.visibility = visibility
            VdsAgent.onSetViewVisibility(itemView, visibility)
        }
        val builder = CommonLoadingDialog.Builder(mContext)
        builder.showText = true
        builder.text = "正在跳转"
        builder.cancelable = false
        jumpDialog = builder.build()
        // jumpDialog is the initial loadingDialog, so dismiss before any click still closes it.
        loadingDialog = jumpDialog
        // With cancel disabled, neither back nor an outside touch closes the dialog; close_iv is
        // the way out.
        setCancelable(false)
        wxFriendView?.setOnClickListener(DebouncedClickListener(this))
        qqFriendView?.setOnClickListener(DebouncedClickListener(this))
        wxLineView?.setOnClickListener(DebouncedClickListener(this))
        saveView?.setOnClickListener(DebouncedClickListener(this))
        // close_iv goes through ViewClickRouter with code 17 instead of onClick, so closing shows
        // no progress dialog.
        closeView?.setOnClickListener(DebouncedClickListener(ViewClickRouter(17, this@LongScreenShareDlg)))
        contentView?.bindShareData(contentType, source, shareUrl)
        // Each QR view gets its own channel URL: an empty channel for the default one, then QQ,
        // WeChat chat and WeChat timeline.
        bindQrCode("", qrDefaultView)
        bindQrCode("QQ", qrQqView)
        bindQrCode("wechat_chat", qrWxFriendView)
        bindQrCode("wechat_friend_circle", qrWxLineView)
        // The !! requires bottom_container to exist in dialog_long_screen_share. The posted task
        // runs on that view's message queue.
        bottomContainer?.post(
            ViewPostTask(8, this@LongScreenShareDlg, bottomContainer!!)
        )
    }

    private companion object {
    }
}
