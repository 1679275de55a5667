package app.callbacks

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import functions.MapFunction
import app.anim3.HeifConverter
import java.io.File
import app.publish.PublishManager
import com.galravan.photonim.imbase.utils.StringUtils
import util.ListenerSet

/**
 * Holds a constructor-fixed type and mode, plus the media wrapper that apply reads.
 */
class PhotoPathResolver:
    ListenerSet.Event<Any?>,
    MapFunction<Any, Any?>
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
     * Mode 0 reports a DRM session release; any other mode reports a seek start.
     */
    override fun invoke(t: Any?) {
        when (mode) {
            0 -> {
                (t as AnalyticsEventListener).onDrmSessionReleased()
                return
            }
            else -> {
                (t as AnalyticsEventListener).onSeekStarted()
                return
            }
        }
    }

    /**
     * Returns the path to upload. The wrapper's path is updated in place.
     */
    override fun apply(t: Any): Any? {
        val wrapper = this.wrapper as LocalMediaWrapper
        val path = wrapper.path
        // Local picture that is not uploaded yet: convert HEIF into the cache folder
        if (StringUtils.isEmpty(wrapper.guid) && !StringUtils.isEmpty(path)) {
            PublishManager.cacheFile?.let {
                // Type 7 keeps the original file.
                if (type != 7) {
                    val coverHeifFileToJpg = HeifConverter.convertHeifToJpg(File(wrapper.path), it)
                    // Keeps the original path when conversion returns null.
                    wrapper.path = coverHeifFileToJpg ?: wrapper.path
                }
            }
            MDLog.e("PublishManager", "图片转码:${wrapper.path}")
        }
        PublishManager.trackPublishEvent("compressSuccess", "photo path is ${wrapper.path}")
        return wrapper.path
    }

}
