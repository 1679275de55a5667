/*
 * Handles taps on the publish media grid of a PublishMediaController. A picture tap opens a
 * full-screen preview of all selected media, and a delete removes the matching entry from the
 * selection. The add button either shows the picture-choose dialog or opens the photo picker.
 * Deletes and picker results mark the activity's draft images as changed and refresh its publish
 * buttons, so the button state follows each edit of selectedMedia.
 */
package app.publish2

import android.view.View
import android.text.TextUtils as StringChecks
import com.galravan.photonim.imbase.chat.SelectPhotoHelper
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import app.feed.drag.PublishPicAdapter
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.imageengine.PreviewImageEngine

internal class MediaActionListener(
    private val owner: PublishMediaController
) : PublishPicAdapter.PicActionListener {
    
    /**
     * Converts every selected item to LocalMedia in order. It records the index of the first item
     * whose path equals the tapped item's path or remote URL. If nothing matches, no preview
     * opens.
     */
    override fun onPicClick(currentItem: LocalMediaWrapper) {
        val items = ArrayList<LocalMedia>()
        var index = 0
        var currentIndex = -1
        owner.selectedMedia.forEach {
            items += it.toLocalMedia()
            if (currentIndex < 0
                && (currentItem.path == it.path
                        || currentItem.mediaRemoteUrl == it.path)
            ) {
                currentIndex = index
            }
            index++
        }
        
        if (currentIndex >= 0) {
            val dispatcher = PictureSelector.create(owner.viewBinding.root.context)
            val picker = dispatcher.openPreview()
            // The engine and listener are set again on every tap before the preview starts.
            picker.setImageEngine(PreviewImageEngine.Holder.instance)
            picker.setExternalPreviewEventListener(NoOpMediaSelectListener())
            picker.startActivityPreview(currentIndex, false, items)
        }
    }
    
    override fun onPicDelete(wrapper: LocalMediaWrapper?) {
        wrapper ?: return
        
        // The draft flag is set before the lookup, so a delete that matches nothing still counts
        // as a change.
        owner.activity.isDraftImageChange = true
        owner.activity.updatePublishButtons()
        
        var pos = -1
        // The entry is matched by remote URL when the deleted wrapper has one, and by local media
        // id otherwise. Only the first match is removed.
        val isEdit = !StringChecks.isEmpty(wrapper.mediaRemoteUrl)
        for (index in owner.selectedMedia.indices) {
            val curItem = owner.selectedMedia[index]
            if (if (isEdit) {
                    (wrapper.mediaRemoteUrl == curItem.mediaRemoteUrl)
                }else {
                    (curItem.localMediaId == wrapper.localMediaId)
                }) {
                pos = index
                break
            }
        }
        if (pos > -1) {
            owner.selectedMedia.removeAt(pos)
        }
        if (owner.selectedMedia.isEmpty()) {
            owner.selectedMedia.clear()
        }
        owner.activity.updatePublishButtons()
    }
    
    override fun onAddClick(v: View?) {
        v ?: return
        // The elvis operator binds before ==, so a null adapter counts as one item. With one item
        // the choose dialog is shown. Otherwise the picker is limited to the free slots; for
        // example, maxCount 9 with 4 selected allows 5.
        if (owner.mediaAdapter?.itemCount ?: 1 == 1) {
            owner.pictureChooseDialog?.apply {
                show()
                VdsAgent.showDialog(this)
            }
        } else {
            // Only the remaining slot count is passed; the other options keep their defaults
            SelectPhotoHelper.getPicture(
                v.context,
                object : OnResultCallbackListener<LocalMedia> {
                    override fun onCancel() = Unit
                    
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        owner.activity.isDraftImageChange = true
                        owner.activity.updatePublishButtons()
                        val mediaList = ArrayList<LocalMediaWrapper>()
                        result.forEach {
                            // Null results are skipped. The rest are wrapped and appended through
                            // showPicMedia, which stops adding at maxCount.
                            it?.let { item -> PublishMediaController.toWrapper(item) }?.let { media -> mediaList += media }
                        }
                        owner.showPicMedia(mediaList)
                    }
                },
                maxSelectNum = owner.maxCount - owner.selectedMedia.size
            )
        }
    }
    
}
