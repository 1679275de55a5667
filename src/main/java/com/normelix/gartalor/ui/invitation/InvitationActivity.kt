/*
 * Shows an invitation screen with a card, a share link and share buttons, laid out under a
 * transparent status bar. onCreate sizes the header views, wires the click listeners, hides the
 * WeChat or QQ buttons when that app is absent, and asks the view model to load share details
 * through two callbacks. shareImage renders a gradient bitmap and a snapshot of the card, then
 * passes both with the link to LTImageUtil. ShareCallback receives the result and either shows a
 * save toast or stores the bitmap and sends it through WeChat.
 */
package com.normelix.gartalor.ui.invitation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.media.b

import analytics.Analytics
import ni.AnimationEndCallback
import app.click.ActionClickListener2
import app.click.ActionClickListener3
import app.click.MultiActionClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.ud.LTImageUtil
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import app.binding3.ScrollableDetailBinding
import torletra.ViewClickListener
import app.color.DebouncedClickListener
import app.dimen.UiUtils
import invitation.NewInvitationViewModel
import app.invitation.InvitationClickListener
import app.invitation.InvitationShareClickListener
import app.invitation.LoadShareDetailLambda
import app.invitation.NetworkErrorLambda
import app.invitation.ShareDetailLambda
import app.share.QqShareHelper
import app.share.WeChatShareHelper
import app.toast.ToastShower
import app.ui2.DisplayUtils
import ext.setMargins

class InvitationActivity : BaseBindingActivity<ScrollableDetailBinding>() {

    companion object {
        /**
         * Mode value given to the close and share-list listeners; the QQ button passes 1 instead.
         */
        const val DEFAULT_MODE = 0
    }

    /**
     * Assigned in initViews; onCreate reads it at loadShareDetail, so if initViews has not run by
     * then the lateinit access throws.
     */
    lateinit var viewModel: NewInvitationViewModel
    /**
     * Stays null until set from outside; while it is null, shareImage returns without doing
     * anything.
     */
    var shareDetail: Invitation.ShareDetail? = null
    /**
     * Appended as it stands between qrText and the showProfileInfo query in the share link.
     */
    var extraParams = ""
    /**
     * Read by both updateProfileView and shareImage, where it becomes showProfileInfo=true or
     * false in the link.
     */
    var showProfile: Boolean = true
    /**
     * Recomputed in onCreate; it is true when b.R() divided by b.P() is below 0.56, which adds
     * 24dp to the scroll view's top margin.
     */
    var narrowScreen = true

    override fun init() {

    }

    override fun createViewBinding(): ScrollableDetailBinding {
        return ScrollableDetailBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        // The decor view is laid out fullscreen below, so the close button is pushed down by the
        // status bar height plus 12dp to stay clear of it.
        viewBinding.closeView.setMargins(top =statusBarHeight + UiUtils.dpToPx(12))
        narrowScreen = (b.R().toFloat() / b.P()) < 0.56f
        viewBinding.titleBarBg.apply {
            val layoutParams2 = this.layoutParams as ConstraintLayout.LayoutParams
            // Covers the status bar plus a 44dp bar; for example, a 72px status bar at density 3
            // gives 72 + 132 = 204px.
            layoutParams2.height = statusBarHeight + UiUtils.dpToPx(44)
            this.layoutParams = layoutParams2
        }

        viewBinding.scrollView.apply {
            // Continuing that example, narrow screens get 204 + 72 = 276px and other screens get
            // 204px.
            val topGap = if (narrowScreen) statusBarHeight + UiUtils.dpToPx(44) + UiUtils.dpToPx(24) else statusBarHeight + UiUtils.dpToPx(44)
            this.setMargins(top = topGap)
        }

        viewBinding.closeView.setOnClickListener(DebouncedClickListener(InvitationShareClickListener(this, DEFAULT_MODE)))
        viewBinding.emptyView.setOnReloadClickListener(LoadShareDetailLambda(this))

        viewBinding.shareListView.setOnClickListener(DebouncedClickListener(InvitationClickListener(DEFAULT_MODE,this)))
        viewBinding.showProfileIv.setOnClickListener(DebouncedClickListener(ViewClickListener(4,this)))

        val networkErrorLambda:NetworkErrorLambda = NetworkErrorLambda(this)
        val shareDetailLambda:ShareDetailLambda = ShareDetailLambda(this)

        viewModel.loadShareDetail(networkErrorLambda, shareDetailLambda)

        // This one instance is shared by the save and WeChat listeners, and ShareCallback later
        // writes its bitmap into it.
        var shareParams: Invitation.ShareParams = Invitation.ShareParams()

        viewBinding.saveImg.setOnClickListener(DebouncedClickListener(MultiActionClickListener(10,this,shareParams)))
        // 如果没有安装微信则不显示
        if (WeChatShareHelper.getInstance().isWeChatInstalled()) {
            viewBinding.wxFriend.visibility = View.VISIBLE
            viewBinding.wxLine.visibility = View.VISIBLE
            viewBinding.wxFriend.setOnClickListener(ActionClickListener2(10,this,shareParams))
            viewBinding.wxLine.setOnClickListener(ActionClickListener3(8,this,shareParams))
        } else {
            viewBinding.wxFriend.visibility = View.GONE
            viewBinding.wxLine.visibility = View.GONE
        }
        if (QqShareHelper.getInstance().isQqInstalled()) {
            viewBinding.qqFriend.visibility = View.VISIBLE

            viewBinding.qqFriend.setOnClickListener(DebouncedClickListener(InvitationShareClickListener(this,
                1)))
        } else {
            viewBinding.qqFriend.visibility = View.GONE
        }

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val decorView = window.decorView
        //想要布局内容不收状态栏和导航栏影响，最外层容器的边界要与屏幕物理边界一致，即全屏
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT //设置系统状态栏背景色
        window.navigationBarColor = Color.WHITE //设置系统导航栏背景色

        setStatusBarTheme(false)

        Analytics.trackPage("邀请码")
    }

    override fun initViews() {
        viewModel = ViewModelProvider(this).get(NewInvitationViewModel::class.java)
    }

    // Receives the saved path or the composed bitmap from LTImageUtil
    class ShareCallback(
        private val share: Boolean,
        private val toast: Boolean,
        private val params: Invitation.ShareParams,
        private val activity: InvitationActivity
    ) : AnimationEndCallback {
        override fun call(vararg args: Any): Boolean {
            val first = args[0]
            // When not sharing, a String first argument counts as a completed save, and the toast
            // flag alone decides whether a message appears.
            if (args.isNotEmpty() && first is String && !share) {
                if (toast) {
                    ToastShower.showSafely("图片保存成功")
                }
            } else if (args.isNotEmpty() && args.size > 1 && args[1] is Bitmap) {
                // Stores the composed bitmap on the shared params; it is sent only when share is
                // true and otherwise just kept.
                params.bitmap = args[1] as Bitmap?
                if (share) {
                    activity.getShareClick(params)
                }
            }
            // Returns true whichever branch ran, including when neither matched.
            return true
        }

        override fun destroy() {}

    }

    // Shares the composed bitmap through WeChat
    private fun getShareClick(shareParams: Invitation.ShareParams) {
        shareParams.bitmap?.let {
            // isSession 1 maps to WeChat target 0, and any other value, including 0, maps to 1.
            // Nothing is sent if the bitmap is null.
            if (shareParams.isSession == 1) {
                WeChatShareHelper.getInstance().shareImage(it, 0)
            } else {
                WeChatShareHelper.getInstance().shareImage(it, 1)
            }
        }
    }

    fun shareImage(shareParams: Invitation.ShareParams, toast: Boolean, share: Boolean) {
        shareDetail?.let { shareDetail ->
            val drawable = resources.getDrawable(R.drawable.bg_gradient_secondary_to_ffefcd_90)
            val minHeight: Int = UiUtils.dpToPx(688)
            // The top bitmap is b.R() pixels wide and 688dp tall, filled entirely by the gradient
            // drawable.
            val topImg: Bitmap = Bitmap.createBitmap(b.R(), minHeight, Bitmap.Config.ARGB_8888)
            val leftCanvas = Canvas(topImg)
            drawable.setBounds(0, 0, leftCanvas.width, leftCanvas.height)
            drawable.draw(leftCanvas)

            // Snapshot of the card at its current laid-out size; Bitmap.createBitmap throws on a
            // zero width or height, so the card must have been measured first.
            val bottomImg: Bitmap = Bitmap.createBitmap(
                viewBinding.cardPicContent.width,
                viewBinding.cardPicContent.height,
                Bitmap.Config.ARGB_8888
            )
            val rightCanvas = Canvas(bottomImg)
            viewBinding.cardPicContent.draw(rightCanvas)
            // For example, qrText "…?c=1", extraParams "&m=2" and showProfile false give
            // "…?c=1&m=2&showProfileInfo=false".
            val url = shareDetail.qrText + extraParams +
                    "&showProfileInfo=" + if (showProfile) "true" else "false"
            LTImageUtil.shareBitmapsToActivity(
                topImg,
                bottomImg,
                ShareCallback(share, toast, shareParams, this),
                url,
                toast,
                share
            )
        }
    }

    fun updateProfileView() {
        // Swaps the two profile layouts, the toggle icon and the bottom caption to match
        // showProfile; it does not change showProfile itself.
        if (showProfile) {
            viewBinding.withProfileInfo.visibility = View.VISIBLE
            viewBinding.noProfileInfo.visibility = View.GONE
            viewBinding.showProfileIv.setImageResource(R.drawable.invitation_show_profile_iv)
            viewBinding.bottomDesc.text = ("扫描二维码\n来Hertown找到我")
        } else {
            viewBinding.withProfileInfo.visibility = View.GONE
            viewBinding.noProfileInfo.visibility = View.VISIBLE
            viewBinding.showProfileIv.setImageResource(R.drawable.invitation_hide_profile_iv)
            viewBinding.bottomDesc.text = ("扫描二维码\n下载Hertown")
        }
    }
}
