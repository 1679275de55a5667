/*
 * Implements MediaSelectListener for callers that need a listener but ignore every callback.
 */
package app.ui3

import com.luck.picture.lib.entity.LocalMedia
import media.callback.MediaSelectListener

/**
 * 空实现
 */
class NoOpMediaListener : MediaSelectListener {
    override fun onMediaSelected(media: LocalMedia) = Unit
    override fun onSelectionCleared() = Unit
}
