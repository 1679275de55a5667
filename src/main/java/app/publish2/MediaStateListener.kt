/*
 * After a drag reorders the picture adapter, copies its new order into the controller's selection
 * and marks the draft changed.
 */
package app.publish2

import app.feed.drag.FeedDragCallback
import app.feed.drag.PublishPicAdapter

internal class MediaStateListener(
    private val owner: PublishMediaController,
    private val adapter: PublishPicAdapter
) : FeedDragCallback.DragListener {
    
    override fun onDragEnded() {
        for (index in owner.selectedMedia.indices) {
            val selected = owner.selectedMedia[index]
            // Compares position by position: by remote URL when the activity title is "edit", and
            // by path otherwise. The first difference replaces the whole selection with
            // adapter.pics, so an unchanged order does nothing. Each selected index must exist in
            // adapter.pics.
            if (owner.activity.title == "edit" && selected.mediaRemoteUrl != adapter.pics[index].mediaRemoteUrl
                || owner.activity.title != "edit" && selected.path != adapter.pics[index].path) {
                
                owner.selectedMedia.clear()
                owner.selectedMedia.addAll(adapter.pics)
                owner.activity.isDraftImageChange = true
                owner.activity.updatePublishButtons()
                return
            }
        }
    }
    
    override fun onDragStarted() {
    
    }
    
    override fun onHoverChanged() {
    
    }
}
