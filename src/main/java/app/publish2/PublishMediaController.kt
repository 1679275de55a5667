/*
 * Keeps the media selected for PublishActivity and mirrors it into the picture adapter, with at
 * most maxCount items. viewBinding and activity must be set before use. setMedia and showPicMedia
 * append through addMedia and then refresh the activity's publish buttons.
 */
package app.publish2

import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.local.publish.dialog.PictureChooseDialog
import com.luck.picture.lib.entity.LocalMedia
import app.binding3.PublishBinding
import app.feed.drag.FeedDragCallback
import app.feed.drag.PublishPicAdapter

internal class PublishMediaController {
    
    lateinit var viewBinding: PublishBinding
    lateinit var activity: PublishActivity
    
    val selectedMedia = ArrayList<LocalMediaWrapper>()
    
    val maxCount = 9
    
    var dragCallback: FeedDragCallback? = null
    var mediaAdapter: PublishPicAdapter? = null
    var pictureChooseDialog: PictureChooseDialog? = null
    
    /**
     * Adds items in order while the selection is below maxCount, so 8 selected plus 3 offered
     * keeps 1. Only accepted items reach the adapter, and long press is enabled once the adapter
     * holds more than two items.
     */
    fun addMedia(mediaList: List<LocalMediaWrapper>) {
        val imageList = ArrayList<LocalMediaWrapper>()
        mediaList.forEach { item ->
            if (this.selectedMedia.size < maxCount) {
                this.selectedMedia += item
                imageList += item
            }
        }
        mediaAdapter?.apply {
            pics.addAll(imageList)
            notifyDataSetChanged()
        }
        dragCallback?.apply {
            longPressEnabled = (mediaAdapter?.itemCount ?: 1) > 2
        }
    }
    
    fun setMedia(mediaList: List<LocalMediaWrapper>?) {
        mediaList ?: return
        if (mediaList.isEmpty()) return
        
        selectedMedia.clear()
        
        // The first item decides the mode: pictures get maxCount slots in the adapter and drag
        // callback, and anything else gets one.
        if (mediaList[0].isPic) {
            mediaAdapter?.maxCount = maxCount
            dragCallback?.sizeThreshold = maxCount
            showPicMedia(mediaList)
        } else {
            mediaAdapter?.maxCount = 1
            dragCallback?.sizeThreshold = 1
            addMedia(mediaList)
            activity.updatePublishButtons()
        }
    }
    
    fun showPicMedia(mediaList: List<LocalMediaWrapper>) {
        addMedia(mediaList)
        activity.updatePublishButtons()
    }
    
    companion object {
        
        @JvmStatic
        fun toWrapper(localMedia: LocalMedia): LocalMediaWrapper {
            return localMedia.run {
                LocalMediaWrapper().also {
                    it.mediaType = chooseModel
                    it.localMediaId = id.toString()
                    it.path = realPath
                    it.pic = path
                    it.width = width.toString()
                    it.height = height.toString()
                    it.mimeType = mimeType
                    it.size = size.toString()
                    it.videoDuration = duration / 1000f
                }
            }
        }
    }
    
}
