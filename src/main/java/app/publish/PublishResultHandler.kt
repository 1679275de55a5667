/*
 * Serves two steps of a publish. As an RxJava Function, it turns one picked media item into an
 * Observable that resolves its path and then runs VideoCompressTask on it. As a Consumer, it
 * handles the PublishResult of a successful publish: it removes the draft, deletes local picture
 * files, records @ mentions, posts publish state 3 with the first picture path as cover, navigates
 * for type 7 and finally posts progress 100.
 */
package app.publish

import app.callbacks.PhotoPathResolver
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.dispatch4.CompositeListener
import analytics.Analytics
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.bean.PublishDataWrapper
import com.normelix.gartalor.local.bean.PublishResult
import com.normelix.gartalor.local.event.MyTabDrawerOpen
import java.io.File
import app.draft.DraftStore
import org.greenrobot.eventbus.EventBus
import app.deeplink.ModuleRouter
import app.toast.ToastUtil

/**
 * 发布成功回调处理器，清理缓存、跟踪事件，并在开始发布前压缩图片。
 */
class PublishResultHandler(private val data: PublishDataWrapper) : Consumer<Any>, Function<Any?, Observable<Any?>> {

    // 对单张图片发起压缩流程
    override fun apply(media: Any): Observable<Any?> {
        val wrapper = media as LocalMediaWrapper
        val type = data.type
        PublishManager.trackPublishEvent("compressStart", "photo")

        val source = Observable.just(wrapper)
        val photoResolver = PhotoPathResolver(type, 2, wrapper)

        // The resolved (or, after a failed conversion, the original) path is then uploaded.
        return source.map(photoResolver).onErrorReturn(CompositeListener(15, wrapper)).flatMap(VideoCompressTask(wrapper))
    }

    override fun accept(result: Any) {
        // The cast assumes the stream delivers a PublishResult; any other type throws
        // ClassCastException.
        val publishResult = result as PublishResult
        val data = data
        MDLog.i("PublishManager", "\u53d1\u5e03\u6210\u529f")

        // Only new posts of type 7 post MyTabDrawerOpen(false); edits of the same type skip it.
        if (data.type == 7 && !data.isEditFeed) {
            EventBus.getDefault().post(MyTabDrawerOpen(false))
        }

        // 清理草稿
        val draftId = data.draftId
        if (draftId != null && !draftId.isBlank()) {
            DraftStore.deleteDraft(draftId, true)
        }

        // 清理临时缓存文件
        val pics = data.pics
        if (pics != null && pics.isNotEmpty()) {
            for (i in 0 until data.pics.size) {
                val media = data.pics[i] as LocalMediaWrapper
                // A file is deleted only when PublishManager.cacheFile is set, the path is
                // non-empty and the item is a picture; videos are never deleted here.
                if (PublishManager.cacheFile != null && media.path.isNotEmpty() && media.isPic) {
                    val photo = File(media.path)
                    if (photo.exists()) {
                        photo.delete()
                    }
                }
            }
        }

        // 跟踪分享的用户
        val userList = data.userList
        if (userList != null && userList.isNotEmpty()) {
            for (profile in data.userList!!) {
                // One event is sent per mentioned user; a null postId is sent as an empty string.
                Analytics.trackAtComment("\u53d1\u5e03\u5668", profile.userId, publishResult.postId ?: "", "")
            }
        }

        if (PublishManager.firstMediaType(data) == 2) {
            ToastUtil.showToast(0, "\u5185\u5bb9\u5df2\u53d1\u5e03")
        }

        val coverPath = PublishManager.firstPicPath(data)
        PublishManager.postPublishState(
            3, data.type, coverPath, publishResult,
            PublishManager.firstMediaType(data), data.status
        )

        if (data.type == 7) {
            // Type 7 also routes to the me tab through ModuleRouter, after the state event has
            // been posted.
            ModuleRouter.gotoUriFromApp("hertown://tab?type=me")
        }

        PublishManager.trackPublishEvent("invokeSuccess", "\u53d1\u5e03\u6210\u529f")
        // Progress 100 is the last step, after state 3 and the tracking event.
        PublishManager.postPublishProgress(100)
    }
}
