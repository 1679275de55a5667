/*
 * Holds the media chosen for a publish fragment and mirrors it into the picture adapter, with
 * selection capped at nine items. setMedia resets both lists and picks picture or video limits
 * from the first item. The show methods make the user list visible and then append through
 * addMedia, which also toggles drag long-press on the tips view.
 */
package app.publish2

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import app.binding3.PublishBinding2
import app.feed.drag.FeedDragCallback
import app.feed.drag.PublishPicAdapter
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.publish.dialog.PictureChooseDialog
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment
import com.luck.picture.lib.entity.LocalMedia

class MediaPickerHelper {
    
    lateinit var viewBinding: PublishBinding2
    lateinit var fragment: BasePublishFragment
    
    val selectedMedia = ArrayList<LocalMediaWrapper>()
    
    
    var tipsView: FeedDragCallback? = null
    var mediaAdapter: PublishPicAdapter? = null
    var chooseDialog: PictureChooseDialog? = null
    
    /**
     * Accepts items only while fewer than nine are selected, so with 7 selected and 4 offered just
     * 2 are kept. The adapter receives the same accepted items.
     */
    fun addMedia(mediaList: List<LocalMediaWrapper>) {
        val imageList = ArrayList<LocalMediaWrapper>()
        mediaList.forEach { item ->
            if (selectedMedia.size < 9) {
                selectedMedia += item
                imageList += item
            }
        }
        mediaAdapter?.apply {
            pics.addAll(imageList)
            notifyDataSetChanged()
        }
        tipsView?.apply {
            // Long press turns on only when the adapter reports more than two items. A null
            // adapter counts as one, so long press stays off.
            longPressEnabled = (mediaAdapter?.itemCount ?: 1) > 2
        }
    }
    
    fun setMedia(mediaList: List<LocalMediaWrapper>?) {
        mediaList ?: return
        if (mediaList.isEmpty()) return
        
        selectedMedia.clear()
        mediaAdapter?.pics?.clear()
        
        // The first item alone decides the mode: pictures allow nine slots in the adapter, and
        // anything else allows one.
        if (mediaList[0].isPic) {
            mediaAdapter?.maxCount = 9
            showPicMedia(mediaList)
        } else {
            mediaAdapter?.maxCount = 1
            showVideoMedia(mediaList)
        }
    }
    
    fun showPicMedia(mediaList: List<LocalMediaWrapper>) {
        viewBinding.userList.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(viewBinding.userList, View.VISIBLE)
        addMedia(mediaList)
    }
    
    fun showVideoMedia(mediaList: List<LocalMediaWrapper>) {
        viewBinding.userList.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(viewBinding.userList, View.VISIBLE)
        addMedia(mediaList)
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
