/*
 * First step of the download chain: fetches the first entry's video, then hands off to
 * GuideSecondImageDownloader.
 */
package app.guide

import com.normelix.gartalor.local.publish.dialog.GuideResourceList

class GuideFirstVideoDownloader(private val resourceList: GuideResourceList) : () -> Unit {
    override fun invoke() {
        downloadResource(
            resourceList.list[0].video.data,
            true,
            GuideSecondImageDownloader(resourceList)
        )
    }
}
