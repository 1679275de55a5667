/*
 * Handles the picture grid's actions against the helper's selectedMedia. A tap opens a full-screen
 * preview of all selected media, and a delete removes the matching entry and flags the removal.
 * Add either shows the choice dialog or opens the picture picker for the remaining slots. The
 * picker's result is then wrapped and shown as pictures.
 */
package app.publish2

import android.view.View
import com.galravan.photonim.imbase.chat.SelectPhotoHelper
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import app.feed.drag.PublishPicAdapter
import app.imageengine.PreviewImageEngine
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * 图片 Adapter 的点击/删除/添加回调桥接，将回调转发给 [MediaPickerHelper]
 */
class PublishMediaListener(
    val host: MediaPickerHelper,
) : PublishPicAdapter.PicActionListener {

    /** 查看大图 */
    override fun onPicClick(wrapper: LocalMediaWrapper) {
        val medias = ArrayList<LocalMedia>()
        var clickedIndex = -1
        // Every selected item goes into the preview list, and the first item whose path equals the
        // tapped path or remote URL sets the start index.
        host.selectedMedia.forEachIndexed { i, media ->
            medias.add(media.toLocalMedia())
            if (clickedIndex == -1 &&
                (wrapper.path == media.path || wrapper.mediaRemoteUrl == media.path)
            ) {
                clickedIndex = i
            }
        }
        // When nothing matches, no preview opens.
        if (clickedIndex >= 0) {
            val selector = PictureSelector.create(host.viewBinding.rootLayout.context)
            val previewModel = selector.openPreview()
            previewModel.setImageEngine(PreviewImageEngine.Holder.instance)
            previewModel.setExternalPreviewEventListener(EmptyMediaCallback())
            previewModel.startActivityPreview(clickedIndex, false, medias)
        }
    }

    /** 删除图片 */
    override fun onPicDelete(wrapper: LocalMediaWrapper?) {
        wrapper?.let {
            host.fragment.inputHelper.mediaRemoved = true
            host.fragment.inputHelper.refreshSubmitState()
            // Entries with a non-blank remote URL are matched by URL and local ones by
            // localMediaId; only the first match is removed.
            val isRemote = !it.mediaRemoteUrl.isBlank()
            var index = -1
            host.selectedMedia.forEachIndexed { i, _wrapper ->
                if (index == -1) {
                    if (isRemote) {
                        if (it.mediaRemoteUrl == _wrapper.mediaRemoteUrl) index = i
                    } else {
                        if (_wrapper.localMediaId == it.localMediaId) index = i
                    }
                }
            }
            if (index > -1) host.selectedMedia.removeAt(index)
            if (host.selectedMedia.isEmpty()) host.selectedMedia.clear()
        }
    }

    /** 点击添加 */
    override fun onAddClick(view: View?) {
        view?.let { v ->
            val currentCount = host.mediaAdapter?.itemCount ?: 1
            if (currentCount == 1) {
                host.fragment.attachActivity(null)
                host.chooseDialog?.let { dlg ->
                    dlg.show()
                    VdsAgent.showDialog(dlg)
                }
            } else {
                // Example: with four pictures selected, the picker allows five more.
                SelectPhotoHelper.getPicture(
                    v.context,
                    PictureSelectCallback(host),
                    maxSelectNum = 9 - host.selectedMedia.size,
                )
            }
        }
    }

    /** 直接选取图片的回调（不显示选择弹窗） */
    class PictureSelectCallback(
        val host: MediaPickerHelper,
    ) : OnResultCallbackListener<LocalMedia> {

        override fun onResult(result: ArrayList<LocalMedia>) {
            host.fragment.inputHelper.mediaAdded = true
            host.fragment.inputHelper.refreshSubmitState()
            val wrappers = ArrayList<LocalMediaWrapper>()
            // Entries that toWrapper returns null for are skipped.
            for (media in result) {
                media?.let { m ->
                    MediaPickerHelper.toWrapper(m)?.let { wrappers.add(it) }
                }
            }
            host.showPicMedia(wrappers)
        }

        override fun onCancel() {}
    }
}
