package lib.feed.publish.upload

import android.app.Activity
import app.net.GsonUtils
import app.publish.PublishManager
import com.normelix.gartalor.local.bean.PublishDataWrapper
import lib.feed.publish.video.PublishListener
import org.greenrobot.eventbus.EventBus

/**
 * Publishes a feed that a Lua page hands over as JSON: the fields of the app's publish data
 * ([PublishDataWrapper]: type, content, topic, pics with the video as a media of type 2), sent on the
 * app's one publish path, [PublishManager.publish], which compresses and uploads a local video first.
 * With [closePage] the page that published is closed once the publish is handed on, as the publish
 * screen closes itself.
 */
class VideoPublisher(private val closePage: Boolean) {

    /** JSON that reads as no publish data is dropped; [editFeed] marks an edit of the feed named by its feedId. */
    fun publish(activity: Activity?, json: String, editFeed: Boolean, listener: PublishListener) {
        val data = GsonUtils.fromJson(json, PublishDataWrapper::class.java) ?: return
        data.isEditFeed = editFeed
        if (!EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().register(listener)
        }
        PublishManager.publish(data)
        if (closePage) {
            activity?.finish()
        }
    }
}
