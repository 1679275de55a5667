/*
 * Shows an invitation share card, loads its share detail through NewInvitationViewModel, and lets
 * the user save or share it as an image. onCreate wires the close, reload, save and share buttons.
 * It creates one ShareParams that the save button and both WeChat buttons receive, and it shows
 * the WeChat and QQ buttons only when their helpers report the app as installed.
 * generateShareBitmap paints a background bitmap and a snapshot of shareCl and hands both to
 * LTImageUtil.shareBitmapsToActivity. Its callback either shows a success toast or stores the
 * returned bitmap in ShareParams and, when forced, shares it.
 */
package com.normelix.gartalor.ui.invitation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.ud.LTImageUtil
import com.normelix.gartalor.view.HerEmptyView
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import app.binding3.ProfileDetailBinding
import app.click.ActionClickListener
import app.click.MultiActionClickListener
import app.click.SwitchClickListener
import app.color.DebouncedClickListener
import app.follow.callbacks.ClickHandler
import app.guide.DispatchClickListener
import app.invitation.InvitationDetailBinder
import app.invitation.LoadInvitationAction
import app.invitation.NetworkErrorHandler
import invitation.NewInvitationViewModel
import app.invitation.ScrollBackgroundListener
import app.share.QqShareHelper
import app.share.WeChatShareHelper
import app.toast.ToastShower
import app.ui2.DisplayUtils
import app.dimen.dpToPx
import app.ui3.setMargins2
import analytics.Analytics
import ni.AnimationEndCallback

class NewInvitationActivity : BaseBindingActivity<ProfileDetailBinding>() {
    lateinit var viewModel: NewInvitationViewModel
    /**
     * While this is null, generateShareBitmap does nothing. Its qrText is the base of the text
     * sent along with the bitmaps.
     */
    var shareDetail: Invitation.ShareDetail? = null
    /**
     * Appended to shareDetail's qrText when the share image is built. It is empty by default, so
     * the text is unchanged until something sets this.
     */
    var qrTextSuffix = ""

    companion object {
        const val FLAG_NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window is laid out under the status bar (see the flags set further down), so the
        // title bar gets a top margin equal to the status bar height.
        DisplayUtils.getStatusBarHeight(this)
            .let { viewBinding.titleFl.setMargins2(top = it) }

        viewBinding.scrollView
            .setOnScrollChangeListener(
                ScrollBackgroundListener(
                    this
                )
            )

        // Clicks on close go through DebouncedClickListener, as do clicks on save and QQ. Both
        // WeChat buttons are set without that wrapper.
        viewBinding.closeView.setOnClickListener(DebouncedClickListener(DispatchClickListener(15, this)))
        viewBinding.emptyView
            .setOnReloadClickListener(LoadInvitationAction(this))
        // Errors go to NetworkErrorHandler and the loaded detail goes to InvitationDetailBinder,
        // both built with this activity. viewModel must already be assigned by initViews when this
        // line runs.
        viewModel.loadShareDetail(
            NetworkErrorHandler(this),
            InvitationDetailBinder(this)
        )
        // One instance is shared by the save listener and both WeChat listeners. State set on it
        // through one button, such as a bitmap that generateShareBitmap stores when called with
        // it, is therefore seen by the others.
        val shareParams = Invitation.ShareParams()
        viewBinding.saveImg.setOnClickListener(
            DebouncedClickListener(
                SwitchClickListener(
                    10, this,
                    shareParams
                )
            )
        )
        // Each visibility change in this block is followed by VdsAgent.onSetViewVisibility with
        // the same value. Keep the two in step when changing visibility here.
        if (WeChatShareHelper.getInstance().isWeChatInstalled) {
            viewBinding.wxFriend.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(viewBinding.wxFriend, View.VISIBLE)
            viewBinding.wxLine.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(viewBinding.wxLine, View.VISIBLE)
            // wxFriend and wxLine get the same integer and ShareParams but different listener
            // classes.
            viewBinding.wxFriend.setOnClickListener(
                ActionClickListener(
                    11, this,
                    shareParams
                )
            )
            viewBinding.wxLine.setOnClickListener(
                MultiActionClickListener(
                    11, this,
                    shareParams
                )
            )
        } else {
            // When WeChat is not installed, both buttons are hidden and get no click listener.
            viewBinding.wxFriend.visibility = View.GONE
            VdsAgent.onSetViewVisibility(viewBinding.wxFriend, View.GONE)
            viewBinding.wxLine.visibility = View.GONE
            VdsAgent.onSetViewVisibility(viewBinding.wxLine, View.GONE)
        }
        if (QqShareHelper.getInstance().isQqInstalled) {
            viewBinding.qqFriend.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(viewBinding.qqFriend, View.VISIBLE)
            // The QQ listener gets no ShareParams, unlike the WeChat and save listeners.
            viewBinding.qqFriend.setOnClickListener(
                DebouncedClickListener(
                    ClickHandler(
                        4, this,
                    )
                )
            )
        } else {
            viewBinding.qqFriend.visibility = View.GONE
            VdsAgent.onSetViewVisibility(viewBinding.qqFriend, View.GONE)
        }
        // These flags make content draw under a transparent status bar, which is why the title bar
        // got the status-bar-height margin earlier.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT

        window.navigationBarColor = Color.parseColor("#FFFDF2")
        setStatusBarTheme(false)
        Analytics.trackPage("邀请码")
    }

    /**
     * This is the only place viewModel is assigned. It has to run before onCreate reaches
     * loadShareDetail, or reading the lateinit field throws UninitializedPropertyAccessException.
     */
    override fun initViews() {
        viewModel = ViewModelProvider(this).get(NewInvitationViewModel::class.java)
    }

    override fun init() {
    }

    override fun createViewBinding(): ProfileDetailBinding {
        val rootView = layoutInflater.inflate(R.layout.activity_invitation_new, null, false)
        // Every lookup must succeed, including views such as bottomShareLayout, qrCl, userCl and
        // the image views that are never passed to the binding. The id is set before each lookup,
        // so the exception at the end names the first missing view.
        var id = R.id.bottom_share_layout
        val bottomShareLayout = c1_2.F(id, rootView) as LinearLayoutCompat?
        if (bottomShareLayout != null) {
            id = R.id.close_view
            val closeView = c1_2.F(id, rootView) as AppCompatImageView?
            if (closeView != null) {
                id = R.id.emptyView
                val emptyView = c1_2.F(id, rootView) as HerEmptyView?
                if (emptyView != null) {
                    id = R.id.image_avatar
                    val imageAvatar = c1_2.F(id, rootView) as AppCompatImageView?
                    if (imageAvatar != null) {
                        id = R.id.invitation_code
                        val invitationCode = c1_2.F(id, rootView) as LinearLayoutCompat?
                        if (invitationCode != null) {
                            id = R.id.join_data
                            val joinData = c1_2.F(id, rootView) as TextView?
                            if (joinData != null) {
                                id = R.id.qq_friend
                                val qqFriend = c1_2.F(id, rootView) as ConstraintLayout?
                                if (qqFriend != null) {
                                    id = R.id.qq_friend_view
                                    val qqFriendView = c1_2.F(id, rootView) as AppCompatImageView?
                                    if (qqFriendView != null) {
                                        id = R.id.qr
                                        val qr = c1_2.F(id, rootView) as AppCompatImageView?
                                        if (qr != null) {
                                            id = R.id.qr_cl
                                            val qrCl = c1_2.F(id, rootView) as ConstraintLayout?
                                            if (qrCl != null) {
                                                id = R.id.save_img
                                                val saveImg = c1_2.F(id, rootView) as ConstraintLayout?
                                                if (saveImg != null) {
                                                    id = R.id.save_img_view
                                                    val saveImgView = c1_2.F(id, rootView) as AppCompatImageView?
                                                    if (saveImgView != null) {
                                                        id = R.id.scroll_view
                                                        val scrollView = c1_2.F(id, rootView) as ScrollView?
                                                        if (scrollView != null) {
                                                            id = R.id.share_cl
                                                            val shareCl = c1_2.F(id, rootView) as ConstraintLayout?
                                                            if (shareCl != null) {
                                                                id = R.id.text_nick
                                                                val textNick = c1_2.F(id, rootView) as TextView?
                                                                if (textNick != null) {
                                                                    id = R.id.title_fl
                                                                    val titleFl = c1_2.F(id, rootView) as FrameLayout?
                                                                    if (titleFl != null) {
                                                                        id = R.id.user_cl
                                                                        val userCl = c1_2.F(id, rootView) as ConstraintLayout?
                                                                        if (userCl != null) {
                                                                            id = R.id.wx_friend
                                                                            val wxFriend = c1_2.F(id, rootView) as ConstraintLayout?
                                                                            if (wxFriend != null) {
                                                                                id = R.id.wx_friend_view
                                                                                val wxFriendView =
                                                                                    c1_2.F(id, rootView) as AppCompatImageView?
                                                                                if (wxFriendView != null) {
                                                                                    id = R.id.wx_line
                                                                                    val wxLine =
                                                                                        c1_2.F(id, rootView) as ConstraintLayout?
                                                                                    if (wxLine != null) {
                                                                                        id =
                                                                                            R.id.wx_line_view
                                                                                        val wxLineView =
                                                                                            c1_2.F(
                                                                                                id,
                                                                                                rootView
                                                                                            ) as AppCompatImageView?
                                                                                        if (wxLineView != null) {
                                                                                            // rootView is cast to ConstraintLayout, so the
                                                                                            // layout root must be one or this throws
                                                                                            // ClassCastException.
                                                                                            return ProfileDetailBinding(
                                                                                                rootView as ConstraintLayout,
                                                                                                closeView,
                                                                                                emptyView,
                                                                                                imageAvatar,
                                                                                                invitationCode,
                                                                                                joinData,
                                                                                                qqFriend,
                                                                                                qr,
                                                                                                saveImg,
                                                                                                scrollView,
                                                                                                shareCl,
                                                                                                textNick,
                                                                                                titleFl,
                                                                                                wxFriend,
                                                                                                wxLine,
                                                                                            )
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still holds that view's id.
        val msg = "Missing required view with ID: ${rootView.resources.getResourceName(id)}"
        throw NullPointerException(msg)
    }

    /**
     * Builds the image inputs from the current shareCl and passes them to LTImageUtil. isShare
     * turns on the success toast in the non-forced path, and isForce sends a returned bitmap
     * straight to WeChatShareHelper.shareImage. shareCl must already be laid out, because
     * Bitmap.createBitmap throws for a zero width or height.
     */
    fun generateShareBitmap(shareParams: Invitation.ShareParams, isShare: Boolean, isForce: Boolean) {

        shareDetail?.let {
            // The fill color matches the navigation bar color set in onCreate.
            val bitmapDrawable = ColorDrawable(Color.parseColor("#FFFDF2"))
            val width: Int = androidx.media.b.R()
            val h = viewBinding.shareCl.height

            // The background is 152 dp taller than shareCl. For example, if 152.dpToPx() gives 456
            // and shareCl is 1200 px high, the bitmap is width × 1656 px.
            val bgBitmap = Bitmap.createBitmap(width, 152.dpToPx() + h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bgBitmap)
            bitmapDrawable.setBounds(0, 0, canvas.width, canvas.height)
            bitmapDrawable.draw(canvas)

            // A bitmap the same size as shareCl, which the view then draws itself into.
            val bottomBitmap = Bitmap.createBitmap(
                viewBinding.shareCl.width,
                viewBinding.shareCl.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas2 = Canvas(bottomBitmap)
            // View.draw paints the view's current content, so the snapshot shows whatever the
            // share detail binding has put into shareCl by now.
            viewBinding.shareCl.draw(canvas2)
            val qrText = it.qrText + qrTextSuffix

            // The background and the snapshot are passed separately, together with qrText, isShare
            // and isForce, and the callback below receives the outcome.
            LTImageUtil.shareBitmapsToActivity(
                bgBitmap,
                bottomBitmap,
                object : AnimationEndCallback {
                    // Always returns true. When not forced, a String first parameter ends
                    // handling, with a toast only if isShare. Otherwise a Bitmap second parameter
                    // is stored in shareParams and, when forced, shared.
                    override fun call(vararg params: Any): Boolean {
                        val first = params[0]
                        // When isForce is true this branch is skipped even for a String first
                        // parameter, so a forced call always goes on to look for the bitmap.
                        if (params.isNotEmpty() && first is String && !isForce) {
                            if (isShare) {
                                ToastShower.showSafely("图片保存成功")
                            }
                            return true
                        }
                        // A stored bitmap replaces any earlier one in shareParams, even when the
                        // call is not forced.
                        if (params.isNotEmpty() && params.size > 1 && params[1] is Bitmap) {
                            val b = params[1] as Bitmap
                            shareParams.bitmap = b
                            if (isForce) {
                                val shareBitmap = shareParams.bitmap
                                if (shareBitmap != null) {
                                    // isSession 1 maps to a second argument of 0, and any other
                                    // value maps to 1.
                                    WeChatShareHelper.getInstance().shareImage(
                                        shareBitmap,
                                        if (shareParams.isSession == 1) 0 else 1
                                    )
                                }
                            }
                        }
                        return true
                    }

                    override fun destroy() {
                    }
                },
                qrText,
                isShare,
                isForce
            )
        }
    }

}
