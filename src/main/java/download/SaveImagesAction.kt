package download

import com.normelix.gartalor.local.download.DownloadImageActivity

/**
 * Starts saving the selected images to the album: the count restarts at 0 and the first one is
 * requested; each finished download asks for the next.
 */
class SaveImagesAction(private val activity: DownloadImageActivity) : () -> Unit {
    override fun invoke() {
        activity.saving = true
        activity.savedCount = 0
        activity.updateSaveButtonText()
        activity.saveNextImage()
    }
}
