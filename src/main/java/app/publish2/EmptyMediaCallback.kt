package app.publish2

import com.luck.picture.lib.entity.LocalMedia
import media.callback.MediaSelectListener

/**
 * 空回调实现，用于屏蔽图片预览中未实现的回调
 */
class EmptyMediaCallback : MediaSelectListener {

    override fun onMediaSelected(media: LocalMedia) {
    }

    override fun onSelectionCleared() {
    }
}
