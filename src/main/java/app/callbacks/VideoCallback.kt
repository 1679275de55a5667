package app.callbacks

import app.dispatch3.ListenerRegistry
import io.reactivex.functions.Consumer
import io.flutter.plugin.common.BasicMessageChannel
import android.content.ContentValues
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import app.client.AppUtils
import app.dimen.UiUtils
import app.video.comment.CommentInputController
import media.camera.DebugFlags
import channel.ChannelMessage
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.PictureFileUtils
import com.luck.picture.lib.utils.SdkVersionUtils
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.FeedCommentListWrapper
import com.normelix.gartalor.view.PermissionDialog
import com.luck.picture.lib.basic.PictureCommonFragment
import com.luck.picture.lib.service.ForegroundService
import immutable.BaseRequest
import immutable.Request
import com.permissionx.guolindev.callback.RequestCallback
import com.luck.picture.lib.permissions.PermissionConfig
import playback.TrackGroupInfo
import selection.TrackChooser

class VideoCallback(
    val kind: Int,
    val first: Any,
    val second: Any,
) : ListenerRegistry.Callback, TrackChooser.Candidate.Factory<TrackChooser.VideoCandidate>, Consumer<Any>,
    BasicMessageChannel.Reply<Any?>, RequestCallback {

    // The smallest track that still fills the viewport sets the pixel limit for all tracks of the group.
    override fun create(rendererIndex: Int, group: TrackGroupInfo, supports: IntArray): Request<TrackChooser.VideoCandidate> {
        val settings = first as TrackChooser.Settings
        val mixedSupports = second as IntArray
        val mixedSupport = mixedSupports[rendererIndex]
        val viewportWidth = settings.viewportWidth
        var maxVideoPixels = Int.MAX_VALUE
        if (viewportWidth != Int.MAX_VALUE) {
            val viewportHeight = settings.viewportHeight
            if (viewportHeight != Int.MAX_VALUE) {
                for (i in 0 until group.length) {
                    val format = group.formats[i]
                    val width = format.t
                    if (width > 0) {
                        val height = format.u
                        if (height > 0) {
                            val fitWidth: Int
                            val fitHeight: Int
                            if (settings.viewportOrientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                // Turn the viewport to match the video's orientation.
                                fitWidth = viewportHeight
                                fitHeight = viewportWidth
                            } else {
                                fitWidth = viewportWidth
                                fitHeight = viewportHeight
                            }
                            val scaledWidth = width * fitHeight
                            val scaledHeight = height * fitWidth
                            val point = if (scaledWidth >= scaledHeight) {
                                Point(fitWidth, (scaledHeight + width - 1) / width)
                            } else {
                                Point((scaledWidth + height - 1) / height, fitHeight)
                            }
                            val pixel = format.t * height
                            if (format.t >= (point.x * 0.98f).toInt() && height >= (point.y * 0.98f).toInt() && pixel < maxVideoPixels) {
                                maxVideoPixels = pixel
                            }
                        }
                    }
                }
            }
        }
        val builder = BaseRequest.RequestBuilder<TrackChooser.VideoCandidate>()
        for (i in 0 until group.length) {
            val format = group.formats[i]
            val width = format.t
            val pixelCount = if (width != -1 && format.u != -1) width * format.u else -1
            val withinLimit = maxVideoPixels == Int.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxVideoPixels)
            builder.add(TrackChooser.VideoCandidate(rendererIndex, group, i, settings, supports[i], mixedSupport, withinLimit))
        }
        return builder.build()
    }

    override fun accept(value: Any) {
        val controller = first as CommentInputController
        val wrapper = second as FeedCommentListWrapper
        @Suppress("UNCHECKED_CAST")
        val comments = value as List<Nothing>
        MDLog.e("VideoPlay", "追加数据长度:" + comments.size)
        controller.parentComments.addAll(comments)
        controller.commentListView.appendComments(wrapper.remain, comments)
        controller.pendingRequest?.dispose()
        controller.pendingRequest = null
    }

    // Starts the system video recorder; output goes to MediaStore on scoped storage, else to a file.
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        val fragment = first as PictureCommonFragment
        val dialog = second as PermissionDialog
        if (allGranted) {
            if (!androidx.media.b.V(fragment.activity)) {
                val intent = Intent("android.media.action.VIDEO_CAPTURE")
                if (intent.resolveActivity(fragment.activity!!.packageManager) != null) {
                    ForegroundService.a(fragment.o0())
                    val context = fragment.o0()
                    val config = fragment.Z
                    val fileName = if (TextUtils.isEmpty(config.Z0)) {
                        ""
                    } else if (config.W) {
                        config.Z0
                    } else {
                        System.currentTimeMillis().toString() + "_" + config.Z0
                    }

                    val uri: Uri?
                    if (SdkVersionUtils.isQ() && TextUtils.isEmpty(config.b1)) {
                        val mimeType = config.c0
                        val applicationContext = context.applicationContext
                        val uris = arrayOf<Uri?>(null)
                        val externalStorageState = Environment.getExternalStorageState()
                        val dateTaken = AppUtils.numberToString(System.currentTimeMillis())
                        val values = ContentValues(3)
                        if (TextUtils.isEmpty(fileName)) {
                            values.put("_display_name", DateUtils.getCreateFileName(""))
                        } else if (fileName.lastIndexOf(".") == -1) {
                            values.put("_display_name", DateUtils.getCreateFileName(""))
                        } else {
                            values.put("_display_name", fileName.replace(Regex(fileName.substring(fileName.lastIndexOf("."))), ""))
                        }
                        values.put("mime_type", if (TextUtils.isEmpty(mimeType) || mimeType.startsWith("image")) "video/mp4" else mimeType)
                        if (SdkVersionUtils.isQ()) {
                            values.put("datetaken", dateTaken)
                            values.put("relative_path", Environment.DIRECTORY_MOVIES)
                        }
                        if (externalStorageState == Environment.MEDIA_MOUNTED) {
                            uris[0] = applicationContext.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                        } else {
                            uris[0] = applicationContext.contentResolver.insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, values)
                        }
                        uri = uris[0]
                        config.f1 = uri?.toString() ?: ""
                    } else {
                        val file = PictureFileUtils.createCameraFile(context, 2, fileName, config.a0, config.b1)
                        config.f1 = file.absolutePath
                        uri = PictureFileUtils.parUri(context, file)
                    }

                    if (uri != null) {
                        intent.putExtra("output", uri)
                        if (fragment.Z.e0) {
                            intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
                        }
                        intent.putExtra("android.intent.extra.quickCapture", fragment.Z.o1)
                        intent.putExtra("android.intent.extra.durationLimit", fragment.Z.z0)
                        intent.putExtra("android.intent.extra.videoQuality", fragment.Z.u0)
                        fragment.startActivityForResult(intent, 909)
                    }
                }
            }
        } else {
            fragment.handlePermissionDenied(PermissionConfig.CAMERA)
        }
        UiUtils.dismissDialogSafely(dialog)
    }

    override fun invoke(listener: Any) {
        when (kind) {
            0 -> (listener as FollowPageRequest).onSessionUpdate()
            else -> (listener as FollowPageRequest).onStateUpdate()
        }
    }

    override fun reply(reply: Any?) {
        val message = first as ChannelMessage
        if (DebugFlags.enabled) {
            message.toString()
        }
    }
}
