/*
 * Works out the upload path of one local photo for the publish chain. As a registry callback, it
 * also forwards one of two events to a FollowPageRequest, chosen by mode. apply is meant for an
 * RxJava map step: it may rewrite wrapper.path in place and then returns that path.
 */
package app.callbacks

import app.dispatch3.ListenerRegistry
import io.reactivex.functions.Function
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import app.anim3.convertHeifToJpg
import java.io.File
import app.publish.PublishManager
import com.galravan.photonim.imbase.utils.StringUtils

class PhotoPathResolver:
    ListenerRegistry.Callback,
    Function<Any, Any?>
{
    val type: Int
    val mode: Int
    val wrapper: Any?

    constructor(type: Int, mode: Int, wrapper: Any?) {
        this.mode = mode
        this.wrapper = wrapper
        this.type = type
    }

    /**
     * Mode 0 sends onDrmSessionReleased and any other mode sends onSeekStarted; t must be a
     * FollowPageRequest or the cast throws.
     */
    override fun invoke(t: Any?) {
        when (mode) {
            0 -> {
                (t as FollowPageRequest).onDrmSessionReleased()
                return
            }
            else -> {
                (t as FollowPageRequest).onSeekStarted()
                return
            }
        }
    }

    override fun apply(t: Any): Any? {
        val wrapper = this.wrapper as LocalMediaWrapper
        val path = wrapper.path
        // Local picture that is not uploaded yet: convert HEIF into the cache folder
        if (StringUtils.isEmpty(wrapper.guid) && !StringUtils.isEmpty(path)) {
            PublishManager.cacheFile?.let {
                // Conversion runs only when a cache folder exists and type is not 7. A null result
                // from convertHeifToJpg keeps the original path, so the path is never cleared
                // here.
                if (type != 7) {
                    val coverHeifFileToJpg = convertHeifToJpg(File(wrapper.path), it)
                    wrapper.path = coverHeifFileToJpg ?: wrapper.path
                }
            }
            MDLog.e("PublishManager", "图片转码:${wrapper.path}")
        }
        PublishManager.trackPublishEvent("compressSuccess", "photo path is ${wrapper.path}")
        return wrapper.path
    }

}
