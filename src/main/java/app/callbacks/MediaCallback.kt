/*
 * Packs several unrelated callback roles into one class. The interface method the caller invokes
 * picks the role, and for accept and invoke the kind code picks it too. Every role casts first and
 * second to the types it expects, so a callback built with the wrong pair fails with a
 * ClassCastException. The roles are a per-tick countdown on a phone-change screen, a picked image
 * turned into an upright JPEG and returned as Base64, a permission result forwarded to a draft
 * publisher, a camera-permission explanation dialog, and a listener notification.
 */
package app.callbacks

import app.dispatch3.ListenerRegistry
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Base64
import app.activity.ActivityTracker2
import app.binding3.EditFormBinding
import app.click.HintDialogBackKeyListener
import app.color.FlagHolder
import app.live.callback.DismissProgressAction
import app.live.callback.OpenAppSettingsFromDialogAction
import app.live.callback.RoomLiveManager
import app.publish2.DraftPublisher
import com.luck.picture.lib.utils.BitmapUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.DraftBean
import com.normelix.gartalor.local.login.ChangePhoneActivity
import com.talvetra.mk.bussiness.ui.WebViewActivity
import com.luck.picture.lib.entity.LocalMedia
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref
import kotlin.math.max
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.galravan.photonim.imbase.utils.StringUtils
import app.toast.ToastUtil

/**
 * (The media player's subtitle extractor factory and video-size event, a countdown controller that
 * no file holds and a Flutter message reply are not kept here; nothing in the app constructs this
 * callback for them.)
 */
class MediaCallback(
    val kind: Int,
    val first: Any,
    val second: Any,
) : ListenerRegistry.Callback, ExplainReasonCallback, Consumer<Any>, RequestCallback, Function<Any, Any> {

    override fun accept(value: Any) {
        // Only kind 4 reacts to an emitted value; for any other kind the tick is ignored.
        when (kind) {
            4 -> {
                // The counter is a shared mutable box, so each tick's decrement carries over to
                // the next tick.
                val activityLivingBinding = first as Ref.IntRef
                val hEImmersionFragment = second as ChangePhoneActivity

                // The counter drops before it is shown, so a counter that starts at 60 shows "59s"
                // on the first tick.
                activityLivingBinding.element--
                (hEImmersionFragment.viewBinding as EditFormBinding).errorText
                    .setText("${activityLivingBinding.element}s")

                // At zero the label is re-enabled and cleared, and the subscription is disposed
                // and nulled so no more ticks arrive.
                if (activityLivingBinding.element == 0) {
                    (hEImmersionFragment.viewBinding as EditFormBinding).errorText.isEnabled = true
                    (hEImmersionFragment.viewBinding as EditFormBinding).errorText.setText("")
                    hEImmersionFragment.disposable?.dispose()
                    hEImmersionFragment.disposable = null
                }
            }
        }
    }

    // Rotates the picked image upright into the temp dir as JPEG, then returns the file as Base64.
    override fun apply(value: Any): Any {
        // The emitted value is unused; all input comes from the constructor pair.
        val localMedia = first as LocalMedia
        val jsBridge = second as WebViewActivity.JsBridge
        // Uses realPath when present and falls back to path.
        var realPath = localMedia.realPath ?: localMedia.path
        if (realPath != null && !StringUtils.isBlank(realPath)) {
            val tempDir = jsBridge.tempDir
            if (tempDir != null) {
                val destination = File(realPath)
                var bitmap: Bitmap? = null
                var stream: FileOutputStream? = null
                val filePath: String? = try {
                    val name = destination.name
                    // A source named "IMG_1.png" becomes "IMG_1" plus the current millis plus
                    // ".jpg"; a name without a dot is kept whole. The timestamp stops repeated
                    // picks from overwriting each other.
                    val dest = File(tempDir, name.substringBeforeLast(".", name) + System.currentTimeMillis() + ".jpg")
                    stream = FileOutputStream(dest)
                    bitmap = BitmapFactory.decodeFile(destination.path)
                    val degree = BitmapUtils.readPictureDegree(ActivityTracker2.getTopActivity(), destination.path)
                    // A reported degree of zero, or a failed decode, skips rotation and keeps the
                    // decoded bitmap as it is.
                    if (degree != 0 && bitmap != null) {
                        val matrix = Matrix()
                        matrix.setRotate(
                            degree.toFloat(),
                            (bitmap.width / 2).toFloat(),
                            (bitmap.height / 2).toFloat()
                        )
                        // Rotates about the bitmap's centre with filtering on, producing a new
                        // bitmap.
                        val rotated = Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            true
                        )
                        // The unrotated original is freed once copied; from here only the rotated
                        // bitmap is kept.
                        bitmap.recycle()
                        bitmap = rotated
                    }

                    // Large originals get a stronger compression.
                    val compressingQuality = if (destination.length() > 3000000L) 50 else 80
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, compressingQuality, stream)
                    stream.flush()
                    // A path is returned only when decoding succeeded; a null result means the
                    // original file is read below instead.
                    if (bitmap != null) dest.path else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } finally {
                    // Runs on both success and failure, closing the output and freeing the bitmap,
                    // which is no longer needed after compression.
                    stream?.close()
                    bitmap?.recycle()
                }
                if (filePath != null) {
                    realPath = filePath
                }
            }
        } else {
            // A missing or blank source path leaves realPath empty.
            realPath = ""
        }
        return FileInputStream(realPath).use {
            val expectedSize = it.available()
            // The buffer starts at the larger of DEFAULT_BUFFER_SIZE and the reported size, so a 2
            // MB file gets a 2 MB buffer up front instead of growing it.
            val bufferSize = max(DEFAULT_BUFFER_SIZE, expectedSize)
            val byteArrayOutputStream = ByteArrayOutputStream(bufferSize)
            it.copyTo(byteArrayOutputStream)
            val toByteArray = byteArrayOutputStream.toByteArray()
            // NO_WRAP yields one unbroken Base64 line with no inserted newlines.
            Base64.encodeToString(toByteArray, Base64.NO_WRAP)
        }
    }

    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        val publisher = first as DraftPublisher
        val draft = second as DraftBean
        // A denial shows a toast, but publishing still runs and receives the flag so the publisher
        // can act on it.
        if (!allGranted) {
            ToastUtil.show(0, "")
        }
        publisher.publish(draft, allGranted)
    }

    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        val roomLiveManager = first as RoomLiveManager
        val activity = second as androidx.appcompat.app.AppCompatActivity
        FlagHolder.checkFlagAlt()
        // The dialog is stored on the manager, which the negative action also receives. With
        // autoDismiss off and outside touches ignored, it stays up until a listener closes it.
        roomLiveManager.cameraPermissionDialog = CommonHintDialog(activity).apply {
            setTitle("Lumo想访问你的相机")
            setContent("用于获取直播画面")
            setPositiveText("")
            setContentCenter()
            setNegativeText("")
            autoDismiss = false
            setCanceledOnTouchOutside(false)
        }
        roomLiveManager.cameraPermissionDialog?.setOnKeyListener(HintDialogBackKeyListener())
        roomLiveManager.cameraPermissionDialog?.setPositiveClickListener(OpenAppSettingsFromDialogAction(activity))
        // Positive opens the app's settings for the activity; negative goes through the manager.
        roomLiveManager.cameraPermissionDialog?.setNegativeClickListener(DismissProgressAction(roomLiveManager))
        roomLiveManager.cameraPermissionDialog?.let {
            it.show()
            // Shows the dialog, then reports it to the analytics agent.
            VdsAgent.showDialog(it)
        }
    }

    override fun invoke(listener: Any) {
        when (kind) {
            // Only kind 0 notifies the listener; other kinds do nothing.
            0 -> (listener as FollowPageRequest).onPlaybackUpdate()
        }
    }
}
