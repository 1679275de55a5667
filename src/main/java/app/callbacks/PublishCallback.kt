/*
 * Gathers several unrelated callback bodies in one class, and each entry point casts primary and
 * secondary to the types it expects, so a caller must pair the right constructor values with the
 * method that will run. The main path is subscribe with kind 7: it checks the media upload
 * results, builds the publish or edit request, runs it synchronously and turns the response into
 * one PublishResult or an ApiException on the emitter. Other kinds in subscribe deduplicate reply
 * comments. The remaining methods turn history sessions into follow list items, decode a local
 * image into a drawable, show the camera permission dialog or forward player events.
 */
package app.callbacks

import app.dispatch3.ListenerRegistry
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.app.AppCompatActivity
import api.PublishApi
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.net.UserProfileData
import com.galravan.photonim.imbase.session.adapter.SessionData
import com.galravan.photonim.imbase.session.isession.ISessionModel
import com.galravan.photonim.imbase.utils.FileUtils
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.FeedCommentList
import com.normelix.gartalor.local.bean.FollowItemBean
import com.normelix.gartalor.local.bean.FollowProfileBean
import com.normelix.gartalor.local.bean.PublishDataWrapper
import com.normelix.gartalor.local.bean.PublishResult
import com.normelix.gartalor.local.bean.PublishResultData
import com.normelix.gartalor.local.bean.UploadMediaResult
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.view.PermissionDialog
import media.camera.DebugFlags
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import kotlin.jvm.internal.Ref
import app.net.GartalorApi
import org.json.JSONArray
import org.json.JSONObject
import app.publish.PublishManager
import app.toast.ToastUtil

/**
 * Shared callback: [kind] selects what the entry points do,
 * [primary] and [secondary] hold the captured values. (The media player's language track factory
 * and the IM session's other-info result are not kept here; nothing in the app constructs this
 * callback for them.)
 */
class PublishCallback:
    ListenerRegistry.Callback,
    Consumer<Any?>,
    ObservableOnSubscribe<Any?>,
    Function<Any, Any>,
    ISessionModel.OnLoadHistoryListener
{
    val kind: Int
    val primary: Any?
    val secondary: Any?

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    // Sets up the image decoding path: apply reads secondary as the file path and primary as the
    // context. kind is fixed at 8, so subscribe on such an instance takes the comment
    // deduplication branch and invoke takes its else branch.
    constructor(path: String, context: Context) {
        this.kind = 8
        this.secondary = path
        this.primary = context
    }

    // The emitted value is ignored. The dialog is read from the ObjectRef's element at call time,
    // so it may be assigned after this callback is built. secondary must be an AppCompatActivity.
    override fun accept(t: Any?) {
        val permissionDialog = primary as Ref.ObjectRef<*>
        val activity = secondary as AppCompatActivity
        (permissionDialog.element as PermissionDialog).showInActivity(activity, "Brightvale想访问你的相机,用于获取直播画面", "camera")
    }

    // Builds the mixed follow page list: a header with isFollowUser false and at most the first
    // ten history sessions, then a header with isFollowUser true and all existing follow items.
    // For example, 15 sessions and 4 follows give 1+10+1+4 = 16 items. With both inputs empty the
    // list becomes empty and onSuccess still runs.
    override fun onLoadHistory(historySession: List<SessionData>) {
        val t = primary as CommonListWrapper<Any>
        val onSuccess = secondary as (CommonListWrapper<Any>) -> Unit
        val list = ArrayList<Any>()
        if (historySession.isNotEmpty()) {
            list.add(FollowItemBean().apply {
                viewStyle = 3
                isFollowUser = false
            })
            val subList = historySession.take(historySession.size.coerceAtMost(10))
            subList.forEach { data ->
                list.add(FollowItemBean().apply {
                    profile = FollowProfileBean().apply {
                        userId = data.chatWith
                        nick = data.nickName
                        avatar = data.icon
                    }
                })
            }
        }
        val followList = t.list
        if (!followList.isNullOrEmpty()) {
            list.add(FollowItemBean().apply {
                viewStyle = 3
                isFollowUser = true
            })
            list.addAll(followList)
        }
        // t.list is replaced rather than merged, so the old follow items survive only through the
        // addAll above; onSuccess receives the same wrapper object.
        t.list = list
        onSuccess(t)
    }

    // Reads the whole file at the path into memory and decodes it in one call; the context only
    // supplies the resources for the drawable.
    override fun apply(t: Any): Any {
        val path = secondary as String
        val context = primary as Context
        DebugFlags.enabled
        val file = File(path)
        file.path
        DebugFlags.enabled
        file.exists()
        DebugFlags.enabled
        val bytes = FileUtils.readFile(file)
        return BitmapDrawable(context.resources, BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
    }

    // Kinds 0, 1 and 2 map to onPlayerReleased, onDrmKeysLoaded and onDrmKeysRemoved; every other
    // kind, including 7 and 8, calls onDrmKeysRestored. t must be a FollowPageRequest.
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                (t as FollowPageRequest).onPlayerReleased()
                return
            }
            1 -> {
                (t as FollowPageRequest).onDrmKeysLoaded()
                return
            }
            2 -> {
                (t as FollowPageRequest).onDrmKeysRemoved()
                return
            }
            else -> {
                (t as FollowPageRequest).onDrmKeysRestored()
                return
            }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        when (kind) {
            7 -> {
                val t = primary as PublishDataWrapper
                val uploadResults = secondary as List<UploadMediaResult>?

                PublishManager.postPublishProgress(90)
                val localMediaList = t.pics
                // Remote video posts skip the upload check and add their first media item directly
                // instead. Otherwise every picture needs a successful result: 3 pictures with 2
                // results, or any result with success false, fails with code 1001 before a request
                // is sent.
                if (!localMediaList.isNullOrEmpty() && !PublishManager.isRemoteVideo(t)) {
                    if (uploadResults == null || uploadResults.size < localMediaList.size || uploadResults.any { !it.success }) {
                        emitter.onError(ApiException("多媒体上传失败", 1001))
                        PublishManager.trackPublishEvent("publishStart", " 多媒体上传失败 ")
                        return
                    }
                }

                // content is a JSON array holding, in order, the TEXT item with t.content, then
                // the remote video item if there is one, then each upload result's picJson in
                // result order, skipping null ones.
                val jSONArray = JSONArray()
                val jSONObject = JSONObject()
                val shareMode = t.shareMode
                jSONObject.put("type", "TEXT")
                jSONObject.put("value", t.content)
                jSONArray.put(jSONObject)
                if (PublishManager.isRemoteVideo(t)) {
                    jSONArray.put(PublishManager.buildMediaJson(t.pics!![0], t.pics!![0].guid))
                }
                uploadResults?.forEach { it2 ->
                    val picJson = it2.picJson
                    if (picJson != null) {
                        jSONArray.put(picJson)
                    }
                }
                val shouldShare = t.type == 3
                val params = mutableMapOf(
                    "type" to t.type.toString(),
                    "title" to (t.title ?: ""),
                    "content" to jSONArray.toString())
                // labels is always a JSON array and holds the topic id only when it is non-empty,
                // so a post without a topic sends "[]".
                val ids = JSONArray()
                val id = t.topic?.topicId
                if (!id.isNullOrEmpty()){
                    ids.put(t.topic?.topicId)
                }
                params["labels"] = ids.toString()
                params["postId"] = t.feedId ?: ""
                params["shareMode"] = "$shareMode"
                params["status"] = t.status.toString()

                // Only type 3 posts send ext with refPostId and showInHomepage; other types omit
                // both keys.
                if (shouldShare) {
                    params["ext"] = "{\"refPostId\":\"${t.refPostId}\"}"
                    params["showInHomepage"] = t.showInHomepage.toString()
                }

                // Mentioned users go out as ats, a JSON array of userId and nick objects, which is
                // "[]" when userList is null or empty.
                val jSONArray2 = JSONArray()
                t.userList?.forEach {
                    val jSONObject2 = JSONObject()
                    jSONObject2.put("userId", it.userId)
                    jSONObject2.put("nick", it.nick)
                    jSONArray2.put(jSONObject2)
                }
                params["ats"] = jSONArray2.toString()
                params["postEnterFrom"] = t.postEnterFrom ?: "else"
                params["recommendUserId"] = t.recommendUserId ?: ""
                params["recommendTags"] = t.recommendTags ?: ""
                val service = GartalorApi.createService(PublishApi::class.java)
                PublishManager.trackPublishEvent("publishStart", " 是否编辑 ${t.isEditFeed}")
                // execute() runs the request on the subscribing thread. InterruptedIOException is
                // caught first because it is a subclass of IOException. Interruptions and timeouts
                // become code 1002 and other I/O failures become 1003; each returns after the
                // error without emitting anything else.
                val ret = try {
                    val call = if (t.isEditFeed) {
                        service.editFeed(params)
                    } else {
                        service.publishFeed(params)
                    }
                    call.execute()
                } catch (e: InterruptedIOException) {
                    emitter.onError(ApiException("请求被中断或超时", 1002))
                    PublishManager.trackPublishEvent("publishError", " 请求被中断或超时")
                    return
                } catch (e: IOException) {
                    emitter.onError(ApiException("网络请求失败", 1003))
                    PublishManager.trackPublishEvent("publishError", " 网络请求失败: ${e.message}")
                    return
                }

                val success = ret.isSuccessful()
                val rawResp = ret.raw()
                val body = ret.body()
                // An HTTP failure or a missing body reports the raw HTTP status as the error code,
                // with the error body text in the message.
                if (!success || body == null) {
                    val errMsg = "NetCode:${rawResp.code},body:${ret.errorBody()?.string()}"
                    emitter.onError(ApiException(errMsg, rawResp.code))
                    PublishManager.trackPublishEvent("publishError", " 发布失败 $errMsg")
                    return
                } else {
                    try {
                        PublishManager.postPublishProgress(98)
                        if (body.isSuccess() && body.data() != null) {
                            val apiRet = body.data()
                            var result: PublishResult? = null
                            // PublishResultData wraps the result, so its successToast is copied
                            // onto the inner PublishResult before unwrapping, and the subscriber
                            // can see it. Any other data type is cast directly to PublishResult.
                            if (apiRet is PublishResultData) {
                                apiRet.data?.let {
                                    it.successToast = apiRet.successToast
                                }
                                result = apiRet.data
                            } else {
                                result = apiRet as PublishResult
                            }
                            // On success the emitter gets exactly one onNext followed by
                            // onComplete, and the edit toast shows body.em only after that. A null
                            // result, or a body not marked as success, fails with the server's em
                            // and ec.
                            if (result != null) {
                                emitter.onNext(result)
                                emitter.onComplete()
                                if (t.isEditFeed) {
                                    ToastUtil.show(0, body.em)
                                }
                                PublishManager.trackPublishEvent("publishSuccess", " 发布成功 ")
                            } else {
                                emitter.onError(ApiException(body.em, body.ec))
                                PublishManager.trackPublishEvent("publishError", " 发布失败 ${body.em}")
                            }
                        } else {
                            emitter.onError(ApiException(body.em, body.ec))
                            PublishManager.trackPublishEvent("publishError", " 发布失败 ${body.em}")
                        }
                    } catch (e: InterruptedIOException) {
                        emitter.onError(ApiException("请求被中断或超时", 1002))
                        PublishManager.trackPublishEvent("publishError", " 请求被中断或超时")
                    } catch (e: IOException) {
                        emitter.onError(ApiException("网络请求失败", 1003))
                        PublishManager.trackPublishEvent("publishError", " 网络请求失败: ${e.message}")
                    }
                }
            }
            else -> {
                val parentComment = primary as FeedCommentList
                val comments = secondary as List<FeedCommentDetail>
                // Only the parent's existing child ids are checked, so the incoming replies keep
                // their order and duplicates within the incoming list itself are kept. For child
                // ids a and b, incoming b and c yields only c. One list is emitted and then the
                // stream completes, even when the list is empty.
                val arrayList = ArrayList<FeedCommentDetail>()
                val hashMap = LinkedHashMap<Any?, Any?>()
                val list = parentComment.childrenComment
                if (list != null) {
                    for (it in list) {
                        hashMap[it.commentId] = it.commentId
                    }
                }
                // Drop replies that the parent comment already holds
                for (it2 in comments) {
                    val commentId2 = it2.commentId
                    if (!hashMap.containsKey(commentId2)) {
                        arrayList.add(it2)
                    } else {
                        MDLog.e("VideoPlay", "子评论去重 comment.id:" + it2.commentId + ",comment.content:" + it2.content)
                    }
                }
                emitter.onNext(arrayList)
                emitter.onComplete()
            }
        }
    }

}
