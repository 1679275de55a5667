/*
 * Drives a BridgeHost camera engine onto a SurfaceView, starting preview when both the surface and
 * the lifecycle allow it and stopping it when either goes away. surfaceChanged and onResume both
 * go through tryStartCamera, which refuses while the engine is prepared or the running flag is
 * set. onPause and surfaceDestroyed call stopCamera, and onDestroy also releases the engine.
 * startCamera checks the face model files; when any is missing, it shows a progress dialog and
 * starts a download whose completion restarts the camera. The listener callbacks only log, and
 * faceDetected also records the last state.
 */
package com.talvetra.camera

import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.coroutineScope
import androidx.media.b

import anim.CommentPanelController
import app.callback3.ResultCallback
import app.config.SessionConfig
import app.dispatch4.CompositeListener
import app.dispatch4.SwitchingCallback
import download.ModelDownloadManager
import app.host.BridgeHost
import media.camera.FrameData
import app.geometry.Size2
import app.toast.ToastShower

import com.galravan.mdlog.MDLog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.talvetra.camera.widget.CommonProgressBarDialog
import com.talvetra.resdownloader.manager.ResourceManager
import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader
import com.dorviria.mcamera.mask.StickerBlendFilter

import facefilter.StylizefaceEngine

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import photo.LowEndDeviceChecker

class YoRecordCameraHelper(
    private val activity: AppCompatActivity,
    private val options: CameraOption,
    private val videoSurface: SurfaceView,
    private val lifecycle: Lifecycle?
) : SurfaceHolder.Callback, StickerBlendFilter.StickerStateChangeListener, LifecycleObserver {

    private var cameraEngine: BridgeHost? = BridgeHost()
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Created once and passed to host.prepare on every start.
     */
    private var modelConfig: SessionConfig? = FrameData.create().let { SessionConfig(it, SessionConfig.Builder(it)) }
    private var recordingSession: CommentPanelController? = null
    private var cameraParams: FrameData? = null

    private var logTag: String? = null
    private var progressDialog: CommonProgressBarDialog? = null
    private val useSquarePreview = true

    /**
     * True from the start of startCamera until stopCamera or a failed start clears it;
     * tryStartCamera and the download-complete coroutine both check it.
     */
    private val running = AtomicBoolean()
    /**
     * Coroutines launched here are cancelled when the activity's lifecycle is destroyed.
     */
    private val lifecycleScope = activity.lifecycle.coroutineScope

    /**
     * Last reported face state, so faceDetected logs only when it changes.
     */
    private val faceDetectedFlag = AtomicBoolean()
    private val modelsLoading = AtomicBoolean()

    /**
     * Registering here lets the camera start from surfaceChanged or onResume without callers
     * calling tryStartCamera; a null lifecycle leaves only the surface callbacks.
     */
    init {
        lifecycle?.addObserver(this)
        videoSurface.holder?.addCallback(this)
    }

    /**
     * The mode comes from options.videoRotate. Mode 0 gives a square capped at 720: width 1080
     * gives 720x720, and width 600 gives 600x600. Mode 1 gives a 3:4 size bounded by the height:
     * width 1080 gives height 1440, or the full height if that is smaller, such as 1200.
     */
    fun createPreviewSize(): Size2 {
        val mode = options.videoRotate
        val screenWidth = previewWidth
        val screenHeight = previewHeight
        if (mode != 0) {
            if (mode == 1) {
                val h = screenWidth / 3f
                val v = h * 4f
                val vv = if (v > screenHeight) screenHeight.toFloat() else v
                return Size2(screenWidth, vv.toInt())
            }
            // useSquarePreview is true, so every mode other than 0 and 1 returns the full
            // previewWidth by previewHeight.
            if (mode == 2 || useSquarePreview) {
                return Size2(screenWidth, screenHeight)
            }
            return Size2(screenWidth / 2, screenHeight / 2)
        } else {
            val cap = if (screenWidth > 720) 720 else screenWidth
            return Size2(cap, cap)
        }
    }

    override fun distortionStateChanged(state: Boolean, m: Float, m1: Float, m2: Float, m3: Float) {
        MDLog.i("YoRecordCameraHelper", "distortionStateChanged=$state    $m     $m1     $m2     $m3")
    }

    /**
     * Starts only when the activity is not finishing, a surface holder is set, and the engine
     * exists and is neither prepared nor running. Any Throwable from startCamera clears running,
     * shows a toast and is logged, so a later surfaceChanged or onResume can retry.
     */
    fun tryStartCamera() {
        val engine = cameraEngine
        if (!activity.isFinishing && surfaceHolder != null && engine != null && !engine.prepared && !running.get()) {
            try {
                startCamera()
            } catch (th: Throwable) {
                running.set(false)
                ToastShower.showSafely("启动失败，请稍后重试")
                MDLog.printErrStackTrace("YoRecordCameraHelper", th)
            }
        }
    }

    override fun faceDetected(faceFound: Boolean) {
        if (faceDetectedFlag.get() != faceFound) {
            faceDetectedFlag.set(faceFound)
            MDLog.i("YoRecordCameraHelper", "faceDetected=$faceFound")
        }
    }

    /**
     * The order matters: model check and download first, then prepare, beauty settings, surface,
     * listeners, and startPreview last once the surface and listeners are in place. prepare is
     * called whether or not the models are present.
     */
    fun startCamera() {
        val host = cameraEngine ?: return
        running.set(true)
        modelsLoading.getAndSet(false)
        // stays false unless every model file exists and the stylize model path is set
        var stylizeAbsent = false
        val resourceFiles = ArrayList<File?>(5)
        resourceFiles.add(ResourceManager.getInstance().getResource("mmcv_android_fa_model"))
        resourceFiles.add(ResourceManager.getInstance().getResource("mmcv_android_facerigv3_model"))
        if (!LowEndDeviceChecker.isLowEnd()) {
            resourceFiles.add(ResourceManager.getInstance().getResource("mmcv_android_fd_222_model_big_outer"))
            resourceFiles.add(ResourceManager.getInstance().getResource("mmcv_android_stylize_face_model_outer"))
        } else {
            resourceFiles.add(ResourceManager.getInstance().getResource("mmcv_android_fd_222_model_small_outer"))
            resourceFiles.add(ResourceManager.getInstance().getResource("mmcv_android_small_stylize_face_model_outer"))
        }
        // Walks the list and stops at the first null or missing file, leaving stylizeAbsent false;
        // only after every file passes does the stylize model path decide it. On a low-end device
        // the list is fa, facerigv3 and the two small outer models.
        val it = resourceFiles.iterator()
        while (true) {
            if (it.hasNext()) {
                val file = it.next()
                if (file == null || !file.exists()) {
                    break
                }
            } else {
                stylizeAbsent = !TextUtils.isEmpty(StylizefaceEngine.getInstance().modelPath)
                break
            }
        }
        // Runs when any model file is missing or the stylize model path is empty. Any older dialog
        // is dismissed before a new one is shown, and none is shown if the activity is finishing
        // or destroyed.
        if (!stylizeAbsent) {
            progressDialog?.cancel()
            progressDialog = null
            val ctx = activity
            if (!ctx.isFinishing && !ctx.isDestroyed) {
                progressDialog = with(CommonProgressBarDialog.Config(ctx)) {
                    message = "正在加载引擎，请稍等"
                    cancelable = true
                    canceledOnTouchOutside = true
                    CommonProgressBarDialog(ctx, this@with).also {
                        it.show()
                        VdsAgent.showDialog(it)
                    }
                }
            }
            ModelDownloadManager.getInstance().download(
                SwitchingCallback(18, object : ResultCallback {
                    // After the download, the camera is stopped and started again on the main
                    // thread; stopping clears running, so tryStartCamera's check passes. This is
                    // skipped if the camera was stopped meanwhile or the activity is destroyed.
                    override fun onComplete() {
                        progressDialog?.cancel()
                        progressDialog = null
                        lifecycleScope.launch(Dispatchers.Main) {
                            if (!running.get() || activity.isDestroyed) return@launch
                            stopCamera()
                            tryStartCamera()
                        }
                    }

                    // A failed download only closes the dialog; the camera keeps running without
                    // the missing models.
                    override fun onError() {
                        progressDialog?.cancel()
                        progressDialog = null
                    }
                }),
                16, 17, 9
            )
            // A failure here is logged and startup continues.
            try {
                CVCenterModelLoader.prepareLoadStylizeFaceModel()
            } catch (th2: Exception) {
                MDLog.printErrStackTrace("CVCenterModelLoader", th2)
            }
        }
        // On failure, running is cleared before returning, so a later tryStartCamera can retry;
        // nothing is attached to the surface.
        if (!host.prepare(activity, modelConfig)) {
            running.set(false)
            ToastShower.showSafely("启动失败，请稍后重试")
            return
        }
        // All settings share one try, so an exception from one skips the ones after it while the
        // camera still starts.
        try {
            host.setBeauty("skin_smooth", true, 0.3f)
            host.setBeauty("skin_whitening", true, 0.5f)
            host.setBeauty("big_eye", true, 0.3f)
            host.setBeauty("thin_face", true, 0.3f)
            host.setBeauty("skin_ruddy", true, 0.3f)
            host.setBeauty("skin_sharpen", true, 0.5f)
        } catch (th3: Exception) {
            MDLog.printErrStackTrace("YoRecordCameraHelper", th3)
        }
        host.setSurfaceHolder(surfaceHolder)
        // Both sides use the frame width, so a 1080x1920 frame gives 1080x1080; a zero-width frame
        // leaves the size unset.
        surfaceHolder?.surfaceFrame?.let { frame ->
            val side = frame.width()
            if (side > 0) {
                cameraEngine?.setSurfaceSize(side, side)
            }
        }
        // One dispatch object serves as the engine listener and, when the video engine and its
        // controller exist, as the sticker and recorder state listener.
        val dispatch = CompositeListener(25, this)
        host.listener = dispatch
        host.videoEngine?.controller?.let { recorder ->
            recorder.stickerListener = dispatch
            recorder.recorder?.stateListener = dispatch
        }
        host.startPreview()
    }

    /**
     * Stops but does not release the engine; only onDestroy releases it. Clearing running lets
     * tryStartCamera start again.
     */
    fun stopCamera() {
        val host = cameraEngine ?: return
        host.stop()
        running.set(false)
        recordingSession?.onCameraStopped()
    }

    /**
     * Errors while stopping or releasing are logged, so teardown does not throw out of the
     * lifecycle callback.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lifecycle?.removeObserver(this)
        try {
            progressDialog?.cancel()
            progressDialog = null
            lifecycle?.removeObserver(this)
            cameraEngine?.stop()
            cameraEngine?.release()
        } catch (e: Exception) {
            MDLog.printErrStackTrace("YoRecordCameraHelper", e)
        }
    }

    /**
     * Read once when the class loads and shared by every instance; createPreviewSize uses them.
     */
    companion object {
        private val previewWidth = b.R()
        private val previewHeight = b.Q()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        stopCamera()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        tryStartCamera()
    }

    override fun playStateChanged(s: Int, highFpsMode: Boolean) {
        MDLog.i("YoRecordCameraHelper", "playStateChanged=$s    $highFpsMode ")
    }

    override fun stickerGestureTypeChanged(key: String?, b: Boolean) {
        MDLog.i("YoRecordCameraHelper", "stickerGestureTypeChanged=$key    $b ")
    }

    override fun stickerStateChanged(s: Int, dr: Int) {
        MDLog.i("YoRecordCameraHelper", "stickerStateChanged=$s    $dr ")
    }

    /**
     * Starting waits for surfaceChanged, which supplies the holder.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {}

    override fun surfaceChanged(holder: SurfaceHolder, i: Int, i2: Int, i3: Int) {
        surfaceHolder = holder
        tryStartCamera()
    }

    /**
     * The holder is cleared before stopping, so tryStartCamera attempts no start on a destroyed
     * surface.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceHolder = null
        stopCamera()
    }
}
