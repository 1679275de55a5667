/*
 * Runs the avatar capture screen. createBinding finds every required view or fails with the
 * missing view's name. setupViews reads the CameraOption and launch flags from the arguments,
 * draws the preview frame, wires the click listeners and four AvatarViewModel observers, creates
 * the YoRecordCameraHelper, and starts CameraLaunchTask when the camera permission check passes.
 * The listeners and observers are given the fragment itself, and its public methods switch the UI
 * between states: capture mode, preview visibility, confirm button and scheme opening. setupViews
 * must run before those methods are relied on, since it fills option, the flags and cameraHelper.
 */
package com.normelix.gartalor.camera

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.app.main.camera.CameraLaunchTask
import com.app.main.camera.CameraStateObserver
import com.app.main.camera.ConfirmClickListener
import com.app.main.camera.ModeObserver
import com.app.main.camera.PermissionCallback
import com.app.main.camera.PreviewObserver
import com.app.main.camera.ResultObserver
import com.app.main.camera.RetryClickListener
import com.app.main.camera.SkipClickListener
import com.app.main.camera.model.AvatarLoadTask
import com.app.main.camera.model.AvatarViewModel
import com.app.main.databinding.FragmentAvatarRecorderBinding
import base.AppContext
import dimen.DensityUtils
import statusbar.StatusBarHelper
import app.toast.ToastUtil as ToastUtils
import com.core.router.scheme.action.SchemeOpener
import com.core.view.PathUtils
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.view.RoundAspectRatioImageView
import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.normelix.gartalor.R
import com.normelix.gartalor.camera.view.HorizontalImageView
import com.normelix.gartalor.camera.view.RotateImageView
import com.normelix.gartalor.view.FixAspectRatioFrameLayout
import com.normelix.gartalor.view.LoadingDialog
import com.talvetra.camera.CameraOption
import com.talvetra.camera.YoRecordCameraHelper
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundSurfaceView
import com.ralrarix.mln.kit.wrapper_mln.fundamental.BaseVBFragment
import permission.PermissionUtils
import kotlinx.coroutines.launch

class AvatarCameraFragment : BaseVBFragment() {
    /**
     * Stays null when the host is not an AppCompatActivity or setupViews returned early; otherwise
     * it is built from the surface view and the fragment lifecycle.
     */
    private var cameraHelper: YoRecordCameraHelper? = null
    /**
     * The default build is kept if the arguments carry no camera_option, since setupViews then
     * returns before replacing it.
     */
    private var option: CameraOption = CameraOption.Builder().build()
    /**
     * Reset to -1 on every setCaptureMode call.
     */
    private var lastToggleTime = -1L
    /**
     * Size the cover last animated to. It starts at basePadding, so the first setCaptureMode call
     * animates to expandedSize.
     */
    private var currentSize = basePadding
    private val hintText = "请保持面部在屏幕中心"
    /**
     * Set from the arguments in setupViews. When true, the close button is shown with a
     * RetryClickListener.
     */
    private var closeOnFinish = false
    /**
     * When false, setupViews hides the skip button.
     */
    private var jumpEnabled = true
    /**
     * When true, openScheme finishes the host activity before opening the scheme.
     */
    private var closeSelf = false
    private var isCapturing = false

    private var loadingDialog: LoadingDialog? = null

    private var gotoTarget: String? = null
    private var sceneName: String? = null

    /**
     * Created on first access, which is the launchRequest call in setupViews.
     */
    private val avatarViewModel: AvatarViewModel by lazy {
        getViewModel(AvatarViewModel::class.java)
    }
    /**
     * Valid only after createBinding; the cast assumes binding holds the object that createBinding
     * returned.
     */
    private val viewBinding get() = binding as FragmentAvatarRecorderBinding

    companion object {
        /**
         * 22.5dp in pixels, e.g. 67.5 before rounding at density 3. It serves as the start size
         * for setCaptureMode and as the padding of the rotating frame.
         */
        private val basePadding = PathUtils.dp2px(22.5f)

        private val expandedSize = PathUtils.dp2px(37.5f)

        /**
         * Computed once, when the companion loads, from the screen width at that time. For
         * example, 1080 wide at density 3 gives about 1080 − 67.5 ≈ 1012.
         */
        private var previewSize = DensityUtils.getScreenWidth() - basePadding
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val rootView = inflater.inflate(R.layout.fragment_avatar_recorder, container, false)
        // id of the first required view that is not found
        var missingId = R.id.avatar_camera_container
        // Before each lookup, its id is stored in missingId. A null result leaves the block
        // through return@run and falls through to the throw, so the message names the exact view
        // that failed.
        run {
            val avatarCameraContainer =
                rootView.findViewById<FixAspectRatioFrameLayout>(R.id.avatar_camera_container) ?: return@run
            missingId = R.id.avatar_camera_facex
            val avatarCameraFacex = rootView.findViewById<ImageView>(R.id.avatar_camera_facex) ?: return@run
            missingId = R.id.avatar_camera_facey
            val avatarCameraFacey = rootView.findViewById<ImageView>(R.id.avatar_camera_facey) ?: return@run
            missingId = R.id.avatar_camera_right_side
            val avatarCameraRightSide =
                rootView.findViewById<ImageView>(R.id.avatar_camera_right_side) ?: return@run
            missingId = R.id.avatar_camera_rotate
            val avatarCameraRotate =
                rootView.findViewById<RotateImageView>(R.id.avatar_camera_rotate) ?: return@run
            missingId = R.id.avatar_camera_rotatex
            val avatarCameraRotatex =
                rootView.findViewById<RotateImageView>(R.id.avatar_camera_rotatex) ?: return@run
            missingId = R.id.avatar_camera_rotatey
            val avatarCameraRotatey =
                rootView.findViewById<RotateImageView>(R.id.avatar_camera_rotatey) ?: return@run
            missingId = R.id.avatar_camera_surface
            val avatarCameraSurface =
                rootView.findViewById<RoundSurfaceView>(R.id.avatar_camera_surface) ?: return@run
            missingId = R.id.avatar_camera_surface_container
            val avatarCameraSurfaceContainer =
                rootView.findViewById<FrameLayout>(R.id.avatar_camera_surface_container) ?: return@run
            missingId = R.id.avatar_camera_tip
            val avatarCameraTip = rootView.findViewById<TextView>(R.id.avatar_camera_tip) ?: return@run
            missingId = R.id.avatar_circle_cover
            val avatarCircleCover = rootView.findViewById<ImageView>(R.id.avatar_circle_cover) ?: return@run
            missingId = R.id.close
            val close = rootView.findViewById<ImageView>(R.id.close) ?: return@run
            missingId = R.id.confirm_avatar
            val confirmAvatar = rootView.findViewById<Button>(R.id.confirm_avatar) ?: return@run
            missingId = R.id.guide_face
            val guideFace = rootView.findViewById<RoundAspectRatioImageView>(R.id.guide_face) ?: return@run
            missingId = R.id.hint_subtext
            val hintSubtext = rootView.findViewById<TextView>(R.id.hint_subtext) ?: return@run
            missingId = R.id.hint_text
            val hintText = rootView.findViewById<TextView>(R.id.hint_text) ?: return@run
            missingId = R.id.hs_view
            val hsView = rootView.findViewById<HorizontalImageView>(R.id.hs_view) ?: return@run
            // The root needs no lookup; the same object is passed as both the binding root and
            // mainContainer.
            val mainContainer = rootView as ConstraintLayout
            missingId = R.id.permission_bg
            val permissionBg = rootView.findViewById<ImageView>(R.id.permission_bg) ?: return@run
            missingId = R.id.rl_cover
            val rlCover = rootView.findViewById<RelativeLayout>(R.id.rl_cover) ?: return@run
            missingId = R.id.skip
            val skip = rootView.findViewById<TextView>(R.id.skip) ?: return@run
            missingId = R.id.surface_cover_white
            val surfaceCoverWhite = rootView.findViewById<View>(R.id.surface_cover_white) ?: return@run
            missingId = R.id.title
            val title = rootView.findViewById<TextView>(R.id.title) ?: return@run
            return FragmentAvatarRecorderBinding(
                mainContainer,
                avatarCameraContainer,
                avatarCameraFacex,
                avatarCameraFacey,
                avatarCameraRightSide,
                avatarCameraRotate,
                avatarCameraRotatex,
                avatarCameraRotatey,
                avatarCameraSurface,
                avatarCameraSurfaceContainer,
                avatarCameraTip,
                avatarCircleCover,
                close,
                confirmAvatar,
                guideFace,
                hintSubtext,
                hintText,
                hsView,
                mainContainer,
                permissionBg,
                rlCover,
                skip,
                surfaceCoverWhite,
                title
            )
        }
        // Reached only when a lookup returned null.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // The top padding equals the status bar height, so content starts below the transparent
        // status bar set by the activity.
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(activity)
        viewBinding.avatarCameraContainer.setPadding(0, statusBarHeight, 0, 0)
        val cameraOptions = arguments?.getParcelable<CameraOption>("camera_option")
        // Without an option, only a toast is shown, and no listeners, observers, flags or camera
        // helper are set up.
        if (cameraOptions == null) {
            ToastUtils.show("拍摄器初始化失败", 0)
            return
        }
        option = cameraOptions
        val displayMetrics = AppContext.getContext().resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // Height over width decides whether the tip texts are shown. For example, 2340/1080 ≈ 2.17
        // keeps them, while 1920/1200 = 1.6 is below 1.6612 and hides both.
        val ratio = if (screenHeight <= 0) 1.0f else screenHeight.toFloat() / screenWidth
        if (ratio < 1.6612) {
            viewBinding.avatarCameraTip.visibility = View.GONE
            viewBinding.hintSubtext.visibility = View.GONE
        }
        MDLog.i("aspectRatio=", ratio.toString())
        // The preview starts hidden behind rlCover until setPreviewVisible(true) is called.
        setPreviewVisible(false)
        avatarViewModel.launchRequest(
            false,
            AvatarLoadTask(avatarViewModel, null)
        )

        viewBinding.confirmAvatar.setOnClickListener(ConfirmClickListener(this))

        viewBinding.skip.setOnClickListener(SkipClickListener(this))

        // rounded frame drawn around the preview
        val cornerRadius = previewSize / 2
        // A radius of half the side on a square drawable turns the rounded rectangle into a
        // circle, e.g. previewSize 1012 gives radius 506.
        val fillColor = DensityUtils.getColor(R.color.transparent)
        val strokeWidth = PathUtils.dp2px(6f)
        val strokeColor = DensityUtils.getColor(R.color.avatar_camera_border_color)
        val frameSize = previewSize
        val frameDrawable = GradientDrawable()
        frameDrawable.setColor(fillColor)
        frameDrawable.shape = GradientDrawable.RECTANGLE
        frameDrawable.cornerRadius = cornerRadius.toFloat()
        // Stroke and size are applied only when positive. Without setSize, the intrinsic size used
        // below stays unset and previewSize is used instead.
        if (strokeWidth > 0) {
            frameDrawable.setStroke(strokeWidth, strokeColor)
        }
        if (frameSize > 0) {
            frameDrawable.setSize(frameSize, frameSize)
        }
        val source: Drawable = frameDrawable
        val frameBitmap: Bitmap
        if (source is BitmapDrawable) {
            frameBitmap = source.bitmap
        } else {
            // Width and height fall back to previewSize when the drawable reports no intrinsic
            // size. For example, a 1012×1012 ARGB_8888 bitmap takes 1012·1012·4 ≈ 4 MB.
            var bitmapHeight = previewSize
            val bitmapWidth = if (source.intrinsicWidth > 0) source.intrinsicWidth else bitmapHeight
            if (source.intrinsicHeight > 0) {
                bitmapHeight = source.intrinsicHeight
            }
            frameBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(frameBitmap)
            source.setBounds(0, 0, bitmapWidth, bitmapHeight)
            source.draw(canvas)
        }
        // The rasterised circle becomes the bitmap drawn by the main rotate view, padded by
        // basePadding.
        viewBinding.avatarCameraRotate.setRotateBitmap(frameBitmap)
        viewBinding.avatarCameraRotate.setPadding(basePadding)

        viewBinding.avatarCameraRotatex.setRotateBitmap(
            BitmapFactory.decodeResource(
                resources,
                R.mipmap.icon_shoot_rotate_x
            )
        )
        viewBinding.avatarCameraRotatey.setRotateBitmap(
            BitmapFactory.decodeResource(
                resources,
                R.mipmap.icon_shoot_rotate_y
            )
        )

        // param_jump defaults to false here; the activity always writes this key, so its resolved
        // value is what arrives.
        arguments?.let {
            gotoTarget = it.getString("param_goto")
            sceneName = it.getString("param_scene")
            closeOnFinish = it.getBoolean("param_close", false)
            jumpEnabled = it.getBoolean("param_jump", false)
            closeSelf = it.getBoolean("param_close_self", false)
        }

        // The observers are registered with the fragment as LifecycleOwner, so their delivery
        // follows the fragment lifecycle rather than the view's.
        avatarViewModel.cameraState.observe(
            this,
            CameraStateObserver(
                this
            )
        )
        avatarViewModel.previewData.observe(
            this,
            PreviewObserver(
                this
            )
        )
        avatarViewModel.resultData.observe(this, ResultObserver(this))
        avatarViewModel.modeData.observe(
            this,
            ModeObserver(this)
        )

        // Skip is hidden here only; when jumpEnabled is true, it keeps its layout visibility.
        if (!jumpEnabled) viewBinding.skip.visibility = View.GONE

        // When closeOnFinish is false, close keeps its layout visibility and gets no click
        // listener.
        if (closeOnFinish) {
            viewBinding.close.visibility = View.VISIBLE
            viewBinding.close.setOnClickListener(RetryClickListener(this))
        }
        val cameraHostActivity = activity as? AppCompatActivity
        cameraHostActivity?.let {
            cameraHelper =
                YoRecordCameraHelper(it, option, viewBinding.avatarCameraSurface, lifecycle, true)
        }
        // When checkPermission returns true, the permission request runs, the surface holder is
        // made transparent and CameraLaunchTask is launched in lifecycleScope. Otherwise, only
        // permissionBg is hidden.
        if (PermissionUtils.checkPermission(this.activity, Manifest.permission.CAMERA)) {
            requestCameraPermission()
            viewBinding.avatarCameraSurface.holder?.setFormat(PixelFormat.TRANSPARENT)
            lifecycleScope.launch(u.a.q0.c, block = CameraLaunchTask(this, null))
        } else {
            viewBinding.permissionBg.visibility = View.GONE
        }
        // The page-view event is tracked on every setupViews pass that gets past the option check.
        AbstractGrowingIO.getInstance().track("login_image_pv")
    }

    /**
     * Passes the activity, the permission_take_photo text, a PermissionCallback holding this
     * fragment and the CAMERA permission to k.l.a.b.u.
     */
    fun requestCameraPermission() {
        k.l.a.b.u(
            activity,
            resources.getString(R.string.permission_take_photo),
            PermissionCallback(this),
            Manifest.permission.CAMERA
        )
    }

    /**
     * A null scene does nothing. With closeSelf set, finish() is called first, and the same
     * activity reference is then handed to SchemeOpener.
     */
    fun openScheme(scene: String?) {
        if (scene == null) return
        if (closeSelf) {
            activity?.finish()
        }
        SchemeOpener(scene, activity).open()
    }

    /**
     * Both modes show the main rotate view, reset lastToggleTime, hide the right-side hint,
     * deselect close and hide confirm. The only differences are the hint text and the rotate
     * handles.
     */
    fun setCaptureMode(on: Boolean = true) {
        //采图模式
        when (on) {
            true -> {
                viewBinding.hintText.visibility = View.VISIBLE
                setRotateHandlesVisible(false)
            }

            false -> {
                viewBinding.hintText.visibility = View.GONE
                setRotateHandlesVisible(true)
            }
        }
        PathUtils.showView(viewBinding.avatarCameraRotate)
        lastToggleTime = -1L

        // currentSize is assigned only here, so only the first call animates; later calls find it
        // already at expandedSize.
        if (currentSize != expandedSize) {
            currentSize = expandedSize
            animateScale(basePadding, expandedSize)
        }
        //取消右侧提示
        viewBinding.avatarCameraRightSide.isGone = true
        viewBinding.close.isSelected = false
        setConfirmEnabled(false)
    }

    /**
     * Hiding also hides the two face images, but showing brings back only the rotate handles.
     */
    fun setRotateHandlesVisible(on: Boolean) {
        if (on) {
            PathUtils.showView(viewBinding.avatarCameraRotatex)
            PathUtils.showView(viewBinding.avatarCameraRotatey)
        } else {
            PathUtils.hideView(viewBinding.avatarCameraRotatex)
            PathUtils.hideView(viewBinding.avatarCameraRotatey)
            PathUtils.hideView(viewBinding.avatarCameraFacex)
            PathUtils.hideView(viewBinding.avatarCameraFacey)
        }
    }

    /**
     * A disabled confirm button is also made GONE, so it leaves the layout instead of only being
     * greyed out.
     */
    fun setConfirmEnabled(on: Boolean) {
        viewBinding.confirmAvatar.isEnabled = on
        viewBinding.confirmAvatar.isGone = !on

    }

    /**
     * from and to are only compared, never used as sizes. Growing (e.g. basePadding to
     * expandedSize) holds scale 1 and then eases to 0.9; shrinking holds 0.9 and then returns to
     * 1.
     */
    fun animateScale(from: Int, to: Int) {
        val scaleX: Float
        val scaleY: Float
        if (to > from) {
            scaleX = 1f
            scaleY = 0.9f
        } else {
            scaleX = 0.9f
            scaleY = 1f
        }

        viewBinding.avatarCircleCover.clearAnimation()

        // Both animators get the same four keyframes, so the cover scales uniformly. The value is
        // held for the first two thirds of the run and changes only in the last third.
        val scaleXAnimator =
            ObjectAnimator.ofFloat(
                viewBinding.avatarCircleCover,
                View.SCALE_X,
                scaleX,
                scaleX,
                scaleX,
                scaleY
            )
        val scaleYAnimator =
            ObjectAnimator.ofFloat(
                viewBinding.avatarCircleCover,
                View.SCALE_Y,
                scaleX,
                scaleX,
                scaleX,
                scaleY
            )

        val scaleAnimatorSet = AnimatorSet()

        // The 300 ms duration and deceleration apply to both animators, which start together.
        scaleAnimatorSet.duration = 300
        scaleAnimatorSet.interpolator = DecelerateInterpolator()

        scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        scaleAnimatorSet.start()
    }

    /**
     * Hiding uses INVISIBLE rather than GONE for the surface and its container, so they keep their
     * layout size while rlCover covers them.
     */
    fun setPreviewVisible(on: Boolean) {
        if (on) {
            viewBinding.rlCover.visibility = View.GONE
            viewBinding.avatarCameraSurfaceContainer.isVisible = true
            viewBinding.avatarCameraSurface.isVisible = true
        } else {
            viewBinding.rlCover.visibility = View.VISIBLE
            viewBinding.avatarCameraSurfaceContainer.isInvisible = true
            viewBinding.avatarCameraSurface.isInvisible = true
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
