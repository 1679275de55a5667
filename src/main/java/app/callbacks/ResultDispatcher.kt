package app.callbacks

import com.luck.picture.lib.utils.ValueOf
import com.luck.picture.lib.utils.PictureFileUtils
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.SdkVersionUtils
import com.luck.picture.lib.permissions.PermissionConfig
import com.permissionx.guolindev.callback.RequestCallback
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import app.dispatch3.ListenerRegistry
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.FeedCommentList
import com.normelix.gartalor.local.event.OnPublishProgressEvent
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.publish.UploadVideoModel
import com.normelix.gartalor.ui.torletra.TorleTraShareDlg
import com.normelix.gartalor.view.PermissionDialog
import com.luck.picture.lib.basic.PictureCommonFragment
import com.luck.picture.lib.service.ForegroundService
import app.publish.UploadUtils
import app.comment.feed.CommentController
import app.dimen.UiUtils
import org.greenrobot.eventbus.EventBus

/**
 * Shared callback object; [kind] selects which of the bundled actions runs.
 */
class ResultDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?
) : m1.l_2.b<Any?>, ListenerRegistry.Callback, Consumer<Any?>, ObservableOnSubscribe<Any?>, RequestCallback {

    /**
     * Each kind casts target and extra to different types, so a dispatcher built for one kind
     * throws ClassCastException if a call meant for another kind reaches it.
     */
    override fun accept(value: Any?) {
        when (kind) {
            4 -> {
                val dialog = target as PermissionDialog
                val activity = extra as androidx.appcompat.app.AppCompatActivity
                dialog.showInActivity(
                    activity,
                    "DemoApp\u60f3\u8bbf\u95ee\u4f60\u7684\u9ea6\u514b\u98ce,\u7528\u4e8e\u76f4\u64ad\u65f6\u6536\u5f55\u58f0\u97f3",
                    "audio"
                )
            }
            else -> {
                // Any kind other than 4 is treated as an upload response for one block.
                val onSuccess = target as (UploadVideoModel?) -> Unit
                val onFail = extra as () -> Unit
                val resp = value as ApiResponse<UploadVideoModel>?
                if (resp != null && resp.isSuccess()) {
                    // Integer division gives each successful block an equal share of 40 progress
                    // points. For example, 3 blocks give 13 each and more than 40 blocks give 0. A
                    // blockCount of 0 throws ArithmeticException.
                    val realPercent = 40 / UploadUtils.blockCount
                    // Progress is posted for any successful response. If data is null or its url
                    // is empty, neither onSuccess nor onFail runs.
                    EventBus.getDefault().post(OnPublishProgressEvent(realPercent, true))
                    if (resp.data() != null && !TextUtils.isEmpty(resp.data()!!.url)) {
                        onSuccess(resp.data())
                    }
                } else onFail()
            }
        }
    }

    /**
     * Keys on the parent commentId, with a null id mapped to "". If any listed comment lacks a
     * parent id, every new comment lacking one is dropped. Duplicates within newComments itself
     * are all kept, because existing is never updated while scanning.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val controller = target as CommentController
        val newComments = extra as List<FeedCommentList>
        val result = ArrayList<FeedCommentList>()
        val existing = LinkedHashMap<String, String>()
        for (comment in controller.commentLists) {
            val commentId = comment.parentComment?.commentId ?: ""
            existing[commentId] = comment.parentComment?.commentId ?: ""
        }
        // Drop comments whose parent comment is already in the list
        for (comment in newComments) {
            val commentId = comment.parentComment?.commentId ?: ""
            if (!existing.containsKey(commentId)) {
                result.add(comment)
                continue
            }
            MDLog.e(
                "VideoPlay",
                "\u53bb\u91cd comment.id:" + comment.parentComment?.commentId + ",comment.content:" +
                        comment.parentComment?.content
            )
        }
        // Emits exactly one list, which may be empty, and then completes. The list must go out
        // before completion.
        emitter.onNext(result)
        emitter.onComplete()
    }

    override fun onResult(granted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        when (kind) {
            7 -> {
                val onResult = target as (Boolean) -> Unit
                val dialog = extra as PermissionDialog?
                onResult(granted)
                UiUtils.dismissDialogSafely(dialog)
            }
            8 -> {
                val dlg = target as TorleTraShareDlg
                val view = extra as View
                // A denial does nothing for this kind.
                if (granted) {
                    dlg.runShareAction(view)
                }
            }
            else -> {
                val fragment = target as PictureCommonFragment
                val dialog = extra as PermissionDialog?
                if (granted) {
                    if (!androidx.media.b.V(fragment.activity)) {
                        val intent = Intent("android.media.action.IMAGE_CAPTURE")
                        // Without an app that handles the capture intent, nothing is launched, but
                        // the dialog is still dismissed below.
                        if (intent.resolveActivity(fragment.activity!!.packageManager) != null) {
                            ForegroundService.a(fragment.o0())
                            val context = fragment.o0()
                            val config = fragment.Z
                            // An empty configured name stays empty. When config.W is set, the name
                            // is used as is. Otherwise it gets a millisecond prefix, e.g.
                            // "photo.jpg" becomes "<millis>_photo.jpg".
                            val fileName = if (TextUtils.isEmpty(config.Y0)) {
                                ""
                            } else if (config.W) {
                                config.Y0
                            } else {
                                System.currentTimeMillis().toString() + "_" + config.Y0
                            }
                            val uri: Uri?
                            if (SdkVersionUtils.isQ() && TextUtils.isEmpty(config.b1)) {
                                val mimeType = config.b0
                                val applicationContext = context.applicationContext
                                val uris = arrayOf<Uri?>(null)
                                val externalStorageState = Environment.getExternalStorageState()
                                val dateTaken = ValueOf.toString(System.currentTimeMillis())
                                val values = ContentValues(3)
                                if (TextUtils.isEmpty(fileName)) {
                                    values.put("_display_name", DateUtils.getCreateFileName("IMG_"))
                                } else if (fileName.lastIndexOf(".") == -1) {
                                    values.put("_display_name", DateUtils.getCreateFileName("IMG_"))
                                } else {
                                    // Removes the extension by using it as a regex, so
                                    // "<millis>_photo.jpg" is stored as "<millis>_photo".
                                    values.put(
                                        "_display_name",
                                        fileName.replace(fileName.substring(fileName.lastIndexOf(".")).toRegex(), "")
                                    )
                                }
                                // A capture always produces an image, so an empty or video MIME
                                // type falls back to image/jpeg.
                                values.put(
                                    "mime_type",
                                    if (TextUtils.isEmpty(mimeType) || mimeType.startsWith("video")) "image/jpeg" else mimeType
                                )
                                if (SdkVersionUtils.isQ()) {
                                    values.put("datetaken", dateTaken)
                                    values.put("relative_path", "DCIM/Camera")
                                }
                                // Uses external media storage only when it reports "mounted", and
                                // internal storage otherwise.
                                if (externalStorageState == "mounted") {
                                    uris[0] = applicationContext.contentResolver
                                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                                } else {
                                    uris[0] = applicationContext.contentResolver
                                        .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values)
                                }
                                uri = uris[0]
                                // config.f1 holds the capture target, either as a content URI
                                // string or as a file path below. It is null when the insert
                                // returned null.
                                config.f1 = uri?.toString()
                            } else {
                                val file = PictureFileUtils.createCameraFile(context, 1, fileName, config.Z, config.b1)
                                config.f1 = file.absolutePath
                                uri = PictureFileUtils.parUri(context, file)
                            }
                            // A null uri means no target exists, so the camera is not started.
                            if (uri != null) {
                                if (fragment.Z.e0) {
                                    intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                                }
                                intent.putExtra("output", uri)
                                // The result handler must check this same request code.
                                fragment.startActivityForResult(intent, 909)
                            }
                        }
                    }
                } else {
                    fragment.handlePermissionDenied(PermissionConfig.CAMERA)
                }
                // Runs on every path: granted, denied, or no camera launched.
                UiUtils.dismissDialogSafely(dialog)
            }
        }
    }

    override fun i(listener: Any?, flags: j1.k_2) {
        val collector = target as r1.b0_2
        val player = extra as j1.t_2
        (listener as FollowPageRequest).x(player, r1.b.b_2(flags, collector.e))
    }

    /**
     * Kind 1 forwards extra as the error. Kind 2 takes no arguments. Every other kind uses both
     * target and extra.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            1 -> (listener as FollowPageRequest).onPlayerError(extra as j1.r_2)
            2 -> (listener as FollowPageRequest).m()
            else -> (listener as FollowPageRequest).q(target as r1.b.a_2, extra as f2.t_2)
        }
    }
}
