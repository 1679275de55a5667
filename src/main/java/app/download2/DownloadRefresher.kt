/*
 * Finishes a save pass on the UI side. When updateRequested, each selected item is found in the
 * adapter's list, marked downloaded, its url added to downloadedList and its row refreshed.
 * savedCount is then reset and the selection cleared. Progress width and save-button text are
 * refreshed in every case.
 */
package app.download2

import com.normelix.gartalor.local.download.DownloadImageActivity

class DownloadRefresher(
    private val updateRequested: Boolean,
    private val activity: DownloadImageActivity
) : Runnable {

    override fun run() {
        if (updateRequested) {
            val selectedItems = activity.selectedItems
            for (detail in selectedItems) {
                val adapter = activity.adapter
                val list = adapter.items
                if (list != null) {
                    // mark the matching item as downloaded and refresh its row
                    val index = list.indexOf(detail)
                    val item = list[index]
                    item.hasDown = true
                    adapter.activity.downloadedList.add(item.url)
                    adapter.notifyItemChanged(index)
                }
            }
            activity.savedCount = 0
            // Clearing happens after the loop, because clearing a standard mutable list while
            // iterating it throws ConcurrentModificationException.
            selectedItems.clear()
        }
        activity.updateProgressWidth()
        activity.updateSaveButtonText()
    }
}
