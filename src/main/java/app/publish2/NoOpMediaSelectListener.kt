package app.publish2

import com.luck.picture.lib.entity.LocalMedia

/**
 * Ignores both events. It is assigned when a preview is opened from the selection.
 */
internal class NoOpMediaSelectListener : media.callback.MediaSelectListener {
    
    override fun onSelectionCleared() = Unit
    
    override fun onMediaSelected(media: LocalMedia) = Unit
    
}
