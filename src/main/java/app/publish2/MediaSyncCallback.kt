/*
 * After a drag ends, compares the helper's selected media with the adapter's order. At the first
 * slot that differs, it copies the adapter order over selectedMedia, flags the change and
 * refreshes the submit state.
 */
package app.publish2

import app.feed.drag.FeedDragCallback
import app.feed.drag.PublishPicAdapter

/**
 * 拖拽排序完成后的同步回调：检查列表顺序是否发生变化，
 * 若变化则用新顺序覆盖 selectedMedia 并标记 mediaChanged
 */
class MediaSyncCallback(
    val host: MediaPickerHelper,
    val adapter: PublishPicAdapter,
) : FeedDragCallback.DragListener {

    override fun onDragStarted() {}

    override fun onDragEnded() {
        var changed = false
        val size = host.selectedMedia.size
        for (i in 0 until size) {
            // Edited posts compare remote URLs and new posts compare local paths; adapter.pics
            // must be at least as long as selectedMedia.
            val remoteChanged = host.fragment.sourceTag == "edit" &&
                    host.selectedMedia[i].mediaRemoteUrl != adapter.pics[i].mediaRemoteUrl
            val localChanged = host.fragment.sourceTag != "edit" &&
                    host.selectedMedia[i].path != adapter.pics[i].path
            if (remoteChanged || localChanged) {
                changed = true
                break
            }
        }
        if (changed) {
            host.selectedMedia.clear()
            host.selectedMedia.addAll(adapter.pics)
            host.fragment.inputHelper.mediaChanged = true
            host.fragment.inputHelper.refreshSubmitState()
        }
    }

    override fun onHoverChanged() {}
}
