/*
 * Runs one publish at a time: publish checks publishState, posts sticky state events and picks a
 * path for text, a remote video, a local video or a set of pictures. Each path builds an RxJava
 * Observable that works on the io scheduler and delivers on the main thread, then subscribes it
 * with handlers from the dispatch classes. Every live subscription is kept in the shared
 * disposables set and removed by its own doFinally, and trackPublishEvent logs each step the same
 * way. State goes out as sticky EventBus events and progress as plain ones.
 */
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
import app.dispatch4.ListenerAdapter2
import app.dispatch4.DispatchAdapter
import app.dispatch4.CallbackDispatcher
import app.dispatch4.SwitchingCallback
import app.client.ClientCallbacks
import app.dispatch.MultiDispatchListener
import com.normelix.gartalor.local.bean.UploadMediaResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import app.mention2.MentionCache
import deviceid.NetworkUtil
import app.callbacks.PublishCallback
import app.toast.ToastUtil
import app.login.UserSession

object PublishManager {

    // 0 while idle; a new publish only starts from 0
    var publishState = 0

    /**
     * Holds every running publish, upload and tracking subscription made here; each one is added
     * after subscribe and deleted again from its doFinally.
     */
    val disposables = CompositeDisposable()

    /**
     * deleteFile uses this only as a switch: while it is null, no file is deleted.
     */
    var cacheFile: File? = null

    /**
     * Deletes the file at path when cacheFile is set; an empty path or a file that does not exist
     * is skipped, and the result of delete is not checked.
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

    fun buildMediaJson(item: LocalMediaWrapper, url: String?): JSONObject {
        // Only mediaType 1 counts as a picture; any other value, such as 2, is sent as VIDEO. For
        // example, a video item with width "0" and an empty height gives ext {width "720", height
        // "720", duration, cover, screenRatio 0}.
        val type = if (item.mediaType == 1) "PIC" else "VIDEO"
        var json = JSONObject()
        json.put("type", type)
        json.put("value", url)
        val ext = JSONObject()
        // An empty width, or one equal to "0", becomes "720" on the item itself, so
        // the caller's object keeps the default.
        if (TextUtils.isEmpty(item.width) || TextUtils.equals(item.width, "0")) {
            item.width = "720"
        }
        if (TextUtils.isEmpty(item.height) || TextUtils.equals(item.height, "0")) {
            item.height = "720"
        }
        ext.put("width", item.width)
        ext.put("height", item.height)
        if (type == "VIDEO") {
            ext.put("duration", item.videoDuration.toFloat())
            val cover = item.cover
            // An empty cover falls back to the media url itself.
            ext.put("cover", if (cover.isNotEmpty()) cover else url)
            ext.put("screenRatio", 0f)
        }
        json.put("ext", ext)
        return json
    }

    /**
     * Returns null when there is no media, so a text publish posts no cover path.
     */
    fun firstPicPath(data: PublishDataWrapper): String? {
        return if (data.pics.isNullOrEmpty()) null else data.pics[0].path
    }

    fun firstMediaType(data: PublishDataWrapper): Int {
        return if (data.pics.isNullOrEmpty()) 0 else data.pics[0].mediaType
    }

    fun createPublishObservable(
        data: PublishDataWrapper,
        jsonArray: MutableList<UploadMediaResult>?
    ): Observable<*> {
        trackPublishEvent("publishStart", " type is ${firstMediaType(data)}")
        // Every call replaces the shared RxJava error handler before the request is built.
        RxJavaPlugins.setErrorHandler(ClientCallbacks(7))
        // Nothing is sent until the Observable is subscribed, and the PublishCallback emitter then
        // runs on the io scheduler.
        return Observable.create(
            PublishCallback(
                7,
                data,
                jsonArray
            )
        ).subscribeOn(Schedulers.io())
    }

    fun publishInner(data: PublishDataWrapper, jsonArray: MutableList<UploadMediaResult>?) {
        trackPublishEvent("innerStart", " traceType is ${firstMediaType(data)}")
        val observable = createPublishObservable(data, jsonArray)
        subscribePublish(observable, data)
    }

    fun subscribePublish(observable: Observable<*>, data: PublishDataWrapper) {
        trackPublishEvent(
            "invokeStart", "media type is ${
                if (data.pics.isNullOrEmpty()) "text" else data.pics[0].mediaType
            }"
        )
        // For the local-video chain this is the only subscribeOn; when the Observable comes from
        // createPublishObservable, the io scheduler chosen upstream already holds.
        val ob = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val dispatched = ob.doOnError(ListenerAdapter2(10))
        // The doFinally lambda reads observer only when the stream ends; if it ends inside
        // subscribe, observer is still null, nothing is deleted, and the isDisposed check below
        // keeps the finished subscription out of the set.
        var observer: Disposable? = null
        val sub = dispatched.doFinally(ListenerAdapter2(7)).doFinally { observer?.let { disposables.delete(it) } }
            .subscribe(PublishResultHandler(data), MultiDispatchListener(12, data))
        observer = sub
        if (!sub.isDisposed) disposables.add(sub)
    }

    fun postPublishState(
        state: Int,
        publishType: Int = 0,
        mediaCoverUrl: String? = null,
        videoInfo: PublishResult? = null,
        mediaType: Int = 0,
        enableCover: Int = 1
    ) {
        publishState = state
        // postSticky keeps the last state event, so a subscriber that registers later still
        // receives the current publish state.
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
        // Progress uses a plain post, so unlike state it is not kept for subscribers that register
        // later.
        EventBus.getDefault().post(OnPublishProgressEvent(progress))
    }

    fun trackPublishEvent(type: String, content: String?) {
        // For example, type "Start" with content "currentState is 0" gives data
        // {"Start":"currentState is 0"}; a null content becomes an empty string.
        val map = mapOf(type to (content ?: ""))
        val eventMap = mutableMapOf<String, Any?>()
        eventMap["user"] = UserSession.getUserId()
        eventMap["event"] = "Publish"
        val jsonObject = JSONObject()
        map.forEach { entry ->
            jsonObject.put(entry.key, entry.value.let { it })
        }
        eventMap["data"] = jsonObject.toString()

        // The event map is handed to DispatchAdapter while mapping on the io scheduler; results
        // are dropped by the empty consumer, and errors go to ListenerAdapter2(11).
        val observable = Observable.just(map).map(DispatchAdapter(13, eventMap))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        var observer: Disposable? = null
        val sub = observable.doFinally { observer?.let { disposables.delete(it) } }
            .subscribe(Functions.emptyConsumer(), ListenerAdapter2(11))
        observer = sub
        if (!sub.isDisposed) disposables.add(sub)
    }

    /**
     * True only when the first media item is a video and already has a non-empty remote url.
     */
    fun isRemoteVideo(data: PublishDataWrapper): Boolean {
        // media type 2 is a video
        return !data.pics.isNullOrEmpty() && data.pics[0].mediaType
                    .let { it == 2 } && data.pics[0].mediaRemoteUrl.isNotEmpty()

    }

    @SuppressLint("CheckResult")
    fun publish(data: PublishDataWrapper) {
        trackPublishEvent("Start", "currentState is $publishState")
        // Any non-zero state blocks a new publish; the call only shows a busy toast and returns,
        // leaving the running one untouched.
        if (publishState != 0) {
            ToastUtil.show(0,"正在发布中，请稍后")
            return
        }
        MDLog.e("PublishManager", "$data")
        val pics = data.pics
        // State 1 goes out before the network check, so an offline attempt still posts 1, then 4,
        // then 0.
        postPublishState(1, data.type, firstPicPath(data), mediaType = firstMediaType(data))
        if (firstMediaType(data) == 2) {
            ToastUtil.show(0,"视频正在发布中，请稍候")
        }
        if (!NetworkUtil.isNetworkConnected()) {
            // State 4 carries the cover path and clears the pending mention nicks; the following 0
            // frees publishState for the next call.
            postPublishState(4, data.type, firstPicPath(data))
            postPublishState(0)
            return
        }
        // A null or empty pics list is a text publish with no upload step and a null upload list.
        if (pics.isNullOrEmpty()) {
            trackPublishEvent("publishType", "text")
            publishInner(data, null)
        } else if (pics[0].mediaType == 2) {
            trackPublishEvent("publishType", "video")
            val video = data.pics!![0]
            // A video that already has a remote url skips compression and upload and is published
            // directly with no upload list.
            if (video.mediaRemoteUrl.isNotEmpty()) {
                val publishObservable = createPublishObservable(data, null)
                subscribePublish(publishObservable, data)
            } else {
                trackPublishEvent("compressStart", "video")
                // A local video is compressed, uploaded, then published by SwitchingCallback, and the chain is
                // subscribed like any other publish.
                val obs = Observable.create(
                    VideoCompressTask(
                        video
                    )
                )
                    .flatMap(VideoCompressTask(video))
                    .flatMap(
                        SwitchingCallback(
                            9,
                            data
                        ) as io.reactivex.functions.Function<Any?, Observable<Any?>>
                    )
                subscribePublish(obs, data)
            }
        } else {
            trackPublishEvent("publishType", "photo and size is " + pics.size)
            val size = data.pics!!.size
            // The upload works on a copy of pics. Its size is fixed here and handed to
            // UploadCollector.
            val copyOnWriteArrayList: CopyOnWriteArrayList<LocalMediaWrapper> =
                CopyOnWriteArrayList(data.pics)
            val copyOnWriteArrayList2 = CopyOnWriteArrayList<UploadMediaResult>()
            // range emits indexes 0 to size-1, each mapped against the copy; concatMapEager
            // subscribes to all inner Observables at once but emits their results in index order,
            // so with 3 pictures UploadCollector receives results for 0, 1, 2 even if 2 finishes
            // first.
            val obs = Observable.range(0, copyOnWriteArrayList.size).map(
                CallbackDispatcher(
                    9,
                    copyOnWriteArrayList
                )
            )
                .concatMapEager(PublishResultHandler(data))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            var upload: Disposable? = null
            // An error from any index ends the whole chain and goes to DispatchAdapter(14, data).
            val observer =
                obs.doFinally { upload?.let { disposables.delete(it) } }
                    .subscribe(UploadCollector(copyOnWriteArrayList2, size, data), DispatchAdapter(14, data))
            upload = observer
            if (!observer.isDisposed) disposables.add(observer)
        }
    }

}
