package app.publish

import android.annotation.SuppressLint
import android.text.TextUtils

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.bean.PublishDataWrapper
import com.normelix.gartalor.local.bean.PublishResult
import com.normelix.gartalor.local.event.OnPublishProgressEvent
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import app.click.MultiActionClickListener
import app.dispatch4.CancelCallback
import app.dispatch4.CapturedCallback
import dispatch.Dispatcher
import app.dispatch4.ImageUploadTask
import app.dispatch4.VideoUploadTask
import app.errors.ErrorHandler
import app.handler.PublishErrorHandler
import app.mention2.MentionCache
import deviceid.NetworkUtil
import app.task.EventConsumer
import app.task.PublishRequest
import app.toast.ToastUtil
import app.login.UserSession

object PublishManager {

    // 0 while idle; a new publish only starts from 0
    var publishState = 0

    val disposables = nv.a_2()

    var cacheFile: File? = null

    /**
     * Does nothing unless cacheFile has been set. An empty path or a missing file is skipped, and
     * a failed delete is not reported.
     */
    fun deleteFile(path: String) {
        if (cacheFile != null) {
            if (path.isNotEmpty()) {
                val file = File(path)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }

    fun buildMediaJson(item: LocalMediaWrapper, url: String): JSONObject {
        // Only mediaType 1 is a picture. Every other value, not just 2, is sent as VIDEO.
        val type = if (item.mediaType == 1) "PIC" else "VIDEO"
        var json = JSONObject()
        json.put("type", type)
        json.put("value", url)
        val ext = JSONObject()
        // A width that qz.k_2.e accepts, or one equal to "0", becomes "720" on the item itself, so
        // the caller's object keeps the default.
        if (qz.k_2.e(item.width) || TextUtils.equals(item.width, "0")) {
            item.width = "720"
        }
        if (qz.k_2.e(item.height) || TextUtils.equals(item.height, "0")) {
            item.height = "720"
        }
        ext.put("width", item.width)
        ext.put("height", item.height)
        if (type == "VIDEO") {
            ext.put("duration", item.videoDuration.toFloat())
            val cover = item.cover
            // An empty cover falls back to the media url itself.
            ext.put("cover", if (cover.isNotEmpty()) cover else url)
            // screenRatio is always sent as 0.
            ext.put("screenRatio", 0f)
        }
        json.put("ext", ext)
        return json
    }

    /**
     * Only the first item counts. Null or empty pics give null here and 0 in firstMediaType, which
     * publish treats as non-video.
     */
    fun firstPicPath(data: PublishDataWrapper): String? {
        return if (data.pics.isNullOrEmpty()) null else data.pics[0].path
    }

    fun firstMediaType(data: PublishDataWrapper): Int {
        return if (data.pics.isNullOrEmpty()) 0 else data.pics[0].mediaType
    }

    fun createPublishObservable(
        data: PublishDataWrapper,
        jsonArray: MutableList<JSONObject>?
    ): lv.b<*> {
        trackPublishEvent("publishStart", " type is ${firstMediaType(data)}")
        // Every call replaces the shared aw.a_2.a handler before the request is built.
        aw.a_2.a = ErrorHandler(7)
        return uv.c_2(
            PublishRequest(
                7,
                data,
                jsonArray
            )
        ).j(bw.a_2.b)
    }

    fun publishInner(data: PublishDataWrapper, jsonArray: MutableList<JSONObject>?) {
        trackPublishEvent("innerStart", " traceType is ${firstMediaType(data)}")
        val observable = createPublishObservable(data, jsonArray)
        subscribePublish(observable, data)
    }

    fun subscribePublish(observable: lv.b<*>, data: PublishDataWrapper) {
        trackPublishEvent(
            "invokeStart", "media type is ${
                if (data.pics.isNullOrEmpty()) "text" else data.pics[0].mediaType
            }"
        )
        val ob = observable.j(bw.a_2.b).e(mv.a_2.a())
        val dispatched = uv.d_2(ob, Dispatcher(10))
        val sub = uv.e_2(dispatched, CancelCallback(7))
            .g(PublishHandler(data), PublishErrorHandler(12, data))
        // Tracking and image-upload observers are kept in the same disposables.
        disposables.a(sub)
    }

    fun postPublishState(
        state: Int,
        publishType: Int = 0,
        mediaCoverUrl: String? = null,
        videoInfo: PublishResult? = null,
        mediaType: Int = 0,
        enableCover: Int = 1
    ) {
        // This is set before the event goes out, so publishState always matches the last posted
        // state.
        publishState = state
        // The event is sticky, so a subscriber that registers later still receives the latest
        // state.
        EventBus.getDefault()
            .postSticky(
                OnPublishStateChangedEvent(
                    state,
                    publishType,
                    mediaCoverUrl,
                    videoInfo,
                    mediaType,
                    enableCover
                )
            )

        // state 4 also drops the cached mentions
        if (state == 4)
            MentionCache.pendingNicks.clear()
    }

    @SuppressLint("CheckResult")
    fun postPublishProgress(progress: Int) {
        // Progress is not sticky, so a subscriber that registers later misses earlier values.
        EventBus.getDefault().post(OnPublishProgressEvent(progress))
    }

    fun trackPublishEvent(type: String, content: String?) {
        // A null content is recorded as an empty string. The map always holds exactly one entry.
        val map = mapOf(type to content?.let { it } ?: "")
        val eventMap = mutableMapOf<String, Any?>()
        eventMap["user"] = UserSession.getUserId()
        eventMap["event"] = "Publish"
        val jsonObject = JSONObject()
        map.forEach { entry ->
            jsonObject.put(entry.key, entry.value.let { it })
        }
        eventMap["data"] = jsonObject.toString()

        val observable = uv.j(lv.b.d(map), CapturedCallback(13, eventMap))
            .j(bw.a_2.b)
            .e(mv.a_2.a())
        val observer = tv.d_2(EventConsumer(6), Dispatcher(11))
        observable.a(observer)
        disposables.a(observer)
    }

    fun isRemoteVideo(data: PublishDataWrapper): Boolean {
        // media type 2 is a video
        return !data.pics.isNullOrEmpty() && data.pics[0].mediaType
                    .let { it == 2 } && data.pics[0].mediaRemoteUrl.isNotEmpty()

    }

    @SuppressLint("CheckResult")
    fun publish(data: PublishDataWrapper) {
        trackPublishEvent("Start", "currentState is $publishState")
        // Any state other than 0 rejects the request with a toast. Nothing is queued for later.
        if (publishState != 0) {
            ToastUtil.show(0,"正在发布中，请稍后")
            return
        }
        MDLog.e("PublishManager", "$data")
        val pics = data.pics
        postPublishState(1, data.type, firstPicPath(data), mediaType = firstMediaType(data))
        if (firstMediaType(data) == 2) {
            ToastUtil.show(0,"视频正在发布中，请稍候")
        }
        // State 1 is already posted at this point. The offline path therefore posts 4 and then 0
        // to return to idle, so the next publish can start.
        if (!NetworkUtil.isAvailable()) {
            postPublishState(4, data.type, firstPicPath(data))
            postPublishState(0)
            return
        }
        if (pics.isNullOrEmpty()) {
            trackPublishEvent("publishType", "text")
            publishInner(data, null)
        } else if (pics[0].mediaType == 2) {
            trackPublishEvent("publishType", "video")
            val video = data.pics!![0]
            // A video that already has a remote url skips compression and upload and goes straight
            // to the publish request.
            if (video.mediaRemoteUrl.isNotEmpty()) {
                val publishObservable = createPublishObservable(data, null)
                subscribePublish(publishObservable, data)
            } else {
                trackPublishEvent("compressStart", "video")
                // A local video is compressed, then uploaded by VideoUploadTask, and the chain is
                // subscribed like any other publish.
                val obs = uv.c_2(
                    VideoCompressTask(
                        video
                    )
                )
                    .b(VideoCompressTask(video))
                    .b(
                        VideoUploadTask(
                            9,
                            data
                        )
                    )
                subscribePublish(obs, data)
            }
        } else {
            trackPublishEvent("publishType", "photo and size is " + pics.size)
            val size = data.pics!!.size
            // The upload works on a copy of pics. Its size is fixed here and handed to
            // ImageResultHandler.
            val copyOnWriteArrayList: CopyOnWriteArrayList<LocalMediaWrapper> =
                CopyOnWriteArrayList(data.pics)
            val copyOnWriteArrayList2 = CopyOnWriteArrayList<JSONObject>()
            val obs = uv.j(
                lv.b.f(copyOnWriteArrayList.size),
                ImageUploadTask(
                    9,
                    copyOnWriteArrayList
                )
            )
                .b(PublishHandler(data))
                .j(bw.a_2.b).e(mv.a_2.a())
            val observer =
                tv.d_2(ImageResultHandler(copyOnWriteArrayList2, size, data), CapturedCallback(14, data))
            obs.a(observer)
            disposables.a(observer)
        }
    }

}
