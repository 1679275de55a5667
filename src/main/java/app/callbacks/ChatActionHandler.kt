/*
 * Bundles several unrelated callbacks into one class whose constructor fields kind, target and
 * extra are cast to different types depending on which interface method is called. invoke picks a
 * FollowPageRequest method by kind, accept appends a further page of comments, apply loads a
 * cached badge file, and subscribe either publishes one media item or filters duplicate comments.
 * delete, onResult and onExplainReason hand off to chat message deletion, the share dialog and a
 * microphone permission dialog. Entry points that read target and extra assume the instance was
 * built with the types they cast to; any other instance fails with ClassCastException at the cast.
 */
package app.callbacks

import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import app.dispatch3.ListenerRegistry
import android.app.Activity
import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import app.net.GartalorApi
import media.camera.DebugFlags
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.chat.ChatBaseActivity
import com.galravan.photonim.imbase.chat.ChatData
import com.galravan.photonim.imbase.chat.MessageDeleteListener
import com.galravan.photonim.imbase.utils.FileUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.FeedCommentList
import com.normelix.gartalor.local.bean.FeedCommentListWrapper
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.bean.UploadMediaResult
import com.normelix.gartalor.local.feed.FeedDetailShareHost
import com.normelix.gartalor.net.ApiResponse
import com.normelix.gartalor.publish.UploadModel
import app.comment.feed.CommentController
import app.home.MainViewModel
import app.click.HintDialogBackKeyListener
import app.live.callback.DismissDialogAction
import app.live.callback.OpenAppSettingsAction
import app.live.callback.RoomLiveManager
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import trace.TraceLog
import app.publish.PublishManager
import app.publish.UploadErrorCallback
import app.publish.UploadSuccessCallback
import app.publish.UploadUtils
import app.upload.UploadService
import app.video.comment.CommentInputController
import java.io.File
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref

/**
 * (The session-delete callback, whose SessionPresenter member the IM core does not hold, and a
 * Flutter message reply are not kept here; nothing in the app constructs this handler for them.)
 */
class ChatActionHandler(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : ListenerRegistry.Callback, MessageDeleteListener,
    ExplainReasonCallback, RequestCallback, Consumer<Any?>, ObservableOnSubscribe<Any?>,
    Function<Any?, Any?> {
    /**
     * Kinds 0 to 4 each call one method on the FollowPageRequest and return early. Every other
     * kind, such as 5 or -1, falls through to r0. Of the other entry points, only subscribe reads
     * kind.
     */
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                (param as FollowPageRequest).q0()
                return
            }
            1 -> {
                (param as FollowPageRequest).h0()
                return
            }
            2 -> {
                (param as FollowPageRequest).l0()
                return
            }
            3 -> {
                (param as FollowPageRequest).m0()
                return
            }
            4 -> {
                (param as FollowPageRequest).M()
                return
            }
        }
        (param as FollowPageRequest).r0()
    }

    /**
     * Receives the next page of comments. target must be a CommentController, and extra the
     * FeedCommentListWrapper whose remain value goes to the list view with the new items. The
     * items are added to controller.commentLists before appendComments is called, so the backing
     * list already holds them when the view is updated. An empty page still reaches
     * appendComments.
     */
    override fun accept(o: Any?) {
        val controller = target as CommentController
        val wrapper = extra as FeedCommentListWrapper
        val secondList = o as List<FeedCommentList>
        MDLog.e("VideoPlay", "追加数据长度:${secondList.size}")
        controller.commentLists.addAll(secondList)
        controller.commentListView.appendComments(wrapper.remain, secondList)
        val pendingRequest = controller.pendingRequest
        if (pendingRequest != null) {
            DisposableHelper.dispose(pendingRequest)
        }
        // pendingRequest is handed to DisposableHelper.dispose and then cleared, so a later page never sees the old
        // request.
        controller.pendingRequest = null
    }

    /**
     * Ignores its input and reads the file named by extra from the directory returned by
     * getInnerFilePath("badge"), joined with File.separator. It returns a ByteBuffer over the file
     * bytes, or null when the file is missing or holds fewer than two bytes.
     */
    override fun apply(o: Any): Any? {
        val viewModel = target as MainViewModel?
        val md5FileName = extra as String
        var buffer: ByteBuffer? = null
        val file = File("${MainViewModel.getInnerFilePath("badge")}${File.separator}$md5FileName")
        file.path
        TraceLog.mark()
        file.exists()
        TraceLog.mark()
        if (file.exists()) {
            val fileData: ByteArray = FileUtils.readFile(file)
            // The test is size > 1, not non-empty. A 1-byte file therefore gives null, while a
            // 2-byte file gives a 2-byte buffer.
            if (fileData.size > 1) {
                buffer = ByteBuffer.wrap(fileData)
            }
        }
        return buffer
    }

    /**
     * Kind 11 publishes one media item, and every other kind emits a de-duplicated comment list.
     * target and extra change meaning with the kind.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        when (kind) {
            11 -> {
                val mediaItem = target as LocalMediaWrapper
                val mediaPath = extra as String
                // A mediaType of 2 counts as video. Any other value, including 1, is treated as a
                // photo here and in the branches below.
                PublishManager.trackPublishEvent("uploadStart", "type is ${if (mediaItem.mediaType == 2) "video" else "photo"} and path is $mediaPath")
                val mediaType = mediaItem.mediaType
                val isVideo = mediaType == 2
                val mediaTypeName = if (isVideo) "视频" else "图片"
                // The Ref holders are passed into UploadSuccessCallback on the video path, so the
                // flag and the JSON can be filled in place there.
                val isUploaded = Ref.BooleanRef()
                val uploadJson = Ref.ObjectRef<JSONObject?>()
                // a known guid means the media is already on the server
                if (mediaItem.guid.isBlank()) {
                    MDLog.i("PublishManager", "${mediaTypeName}开始上传 $mediaPath")
                    if (isVideo) {
                        // This branch emits nothing itself. The emitter and path go to
                        // UploadSuccessCallback and UploadErrorCallback, and subscribe returns
                        // right after the hand-off.
                        UploadUtils.uploadFile(
                            File(mediaPath),
                            UploadSuccessCallback(isUploaded, uploadJson, mediaItem, emitter as ObservableEmitter<UploadMediaResult>, mediaPath),
                            UploadErrorCallback(emitter as ObservableEmitter<UploadMediaResult>, mediaPath)
                        )
                    } else {
                        // Images are sent as one multipart part named fileblock, carrying the
                        // file's own name.
                        val file = File(mediaPath)
                        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                        val part = MultipartBody.Part.createFormData("fileblock", file.name, requestBody)
                        // execute() is a blocking call, so the subscribing thread waits for the
                        // response. An exception from it leaves subscribe before anything is
                        // emitted; RxJava 2's Observable.create delivers such a throwable as
                        // onError.
                        val result: ApiResponse<UploadModel>? = GartalorApi.createService(UploadService::class.java)
                            .uploadFeedImage(part).execute().body()
                        // A missing body and an unsuccessful ApiResponse both count as failure.
                        // Only on success is the server filename used to build the media JSON.
                        val isSuccess = result != null && result.isSuccess()
                        isUploaded.element = isSuccess
                        var json: JSONObject? = null
                        if (isSuccess) {
                            json = PublishManager.buildMediaJson(mediaItem, result?.data()?.filename)
                        }
                        uploadJson.element = json
                        // On both success and failure, exactly one UploadMediaResult goes to
                        // emitter.onNext, followed by emitter.onComplete. On failure its json is null.
                        emitter.onNext(UploadMediaResult(isUploaded.element, json))
                        emitter.onComplete()
                        // Tracking runs after onComplete, so subscribers have already received the
                        // result. A failure reports the media path as the event detail.
                        if (isUploaded.element) {
                            PublishManager.trackPublishEvent("uploadSuccess", "上传成功")
                        } else {
                            PublishManager.trackPublishEvent("uploadError", mediaPath)
                        }
                    }
                } else {
                    // Marks the item as uploaded without any network call. The stored guid is
                    // passed to buildMediaJson where the image path passes the server filename.
                    isUploaded.element = true
                    val json = PublishManager.buildMediaJson(mediaItem, mediaItem.guid)
                    uploadJson.element = json
                    emitter.onNext(UploadMediaResult(isUploaded.element, json))
                    emitter.onComplete()
                    MDLog.e("PublishManager", "${mediaTypeName}上传 guid存在跳过上传 json:${uploadJson.element}")
                    PublishManager.trackPublishEvent("uploadSuccess", "guid存在跳过上传${mediaItem.guid}")
                }
                return
            }
            else -> {
                // In this branch target must be a CommentInputController and extra the list of
                // newly fetched comments.
                val commentModel = target as CommentInputController
                val newList = extra as List<FeedCommentList>
                val filteredList = ArrayList<FeedCommentList>()
                // Maps each already-loaded parent comment id to itself; only the keys are
                // consulted. A missing parent comment or id is keyed as the empty string. So once
                // any loaded comment lacks an id, every new comment lacking one is dropped.
                val existingIds: MutableMap<String, String> = LinkedHashMap()
                for (item in commentModel.parentComments) {
                    val commentId = item.parentComment?.commentId ?: ""
                    existingIds[commentId] = item.parentComment?.commentId ?: ""
                }
                // drop comments that are already loaded
                for (item in newList) {
                    // Example: with loaded ids a and b and new items b, c, c, the result is [c,
                    // c]. existingIds is not updated inside this loop, so repeats within newList
                    // itself are kept.
                    val commentId = item.parentComment?.commentId ?: ""
                    if (!existingIds.containsKey(commentId)) {
                        filteredList.add(item)
                        continue
                    }
                    MDLog.e(
                        "VideoPlay",
                        "去重 comment.id:${item.parentComment?.commentId},comment.content:${item.parentComment?.content}"
                    )
                }
                // The filtered list is emitted even when empty, followed by onComplete, so this
                // branch emits exactly one list.
                emitter.onNext(filteredList)
                emitter.onComplete()
                return
            }
        }
    }

    /**
     * Delegates to the static ChatBaseActivity.deleteMessage, with target as the activity and
     * extra as the message. Both are cast as nullable, so nulls are passed on unchanged.
     */
    override fun delete() {
        ChatBaseActivity.deleteMessage(target as ChatBaseActivity?, extra as ChatData?)
    }

    /**
     * Opens the share dialog only when the request reports success. The two name lists are not
     * read, and a denial does nothing here.
     */
    override fun onResult(isGranted: Boolean, offsetZhUnit: List<String>, refuseNames: List<String>) {
        val shareHost = target as FeedDetailShareHost
        val act = extra as Activity
        if (isGranted) {
            FeedDetailShareHost.ShareHelper.showShareDialog(shareHost, act)
        }
    }

    /**
     * Builds its own CommonHintDialog asking for microphone access to record sound during a live
     * stream, and stores it in roomLiveManager.micPermissionDialog, replacing any dialog held
     * there. Touching outside does not cancel it, autoDismiss is turned off and
     * HintDialogBackKeyListener handles keys. The positive button opens the app settings for the
     * activity; the negative button runs DismissDialogAction on the manager.
     */
    override fun onExplainReason(confirmDialog: ExplainScope, rationaleString: List<String>) {
        val roomLiveManager = target as RoomLiveManager
        val activity = extra as AppCompatActivity
        TraceLog.mark()
        val dialog = CommonHintDialog(activity)
        dialog.setTitle("Lumora想访问你的麦克风")
        dialog.setContent("用于直播时收录声音")
        dialog.setPositiveText("去设置")
        dialog.highlightPositive()
        dialog.setNegativeText("取消")
        roomLiveManager.micPermissionDialog = dialog
        dialog.setCanceledOnTouchOutside(false)
        // The following steps re-read micPermissionDialog rather than the local dialog, so each
        // acts on whatever the field holds at that moment: here, the dialog just assigned.
        val micDialog = roomLiveManager.micPermissionDialog
        if (micDialog != null) {
            micDialog.autoDismiss = false
        }
        micDialog?.setOnKeyListener(HintDialogBackKeyListener())
        roomLiveManager.micPermissionDialog?.setPositiveClickListener(OpenAppSettingsAction(activity))
        roomLiveManager.micPermissionDialog?.setNegativeClickListener(DismissDialogAction(roomLiveManager))
        val shownDialog: Dialog? = roomLiveManager.micPermissionDialog
        if (shownDialog != null) {
            // The dialog is shown only when the field is non-null, and the same instance is then
            // passed to VdsAgent.showDialog.
            shownDialog.show()
            VdsAgent.showDialog(shownDialog)
        }
    }

}
