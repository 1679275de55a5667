/*
 * Second step of the chain: fetches the second entry's image as a PNG, then hands off to
 * GuideSecondVideoDownloader.
 */
package app.guide

import com.normelix.gartalor.local.publish.dialog.GuideResourceList

class GuideSecondImageDownloader(private val resourceList: GuideResourceList) : () -> Unit {
    override fun invoke() {
        downloadResource(
            resourceList.list[1].img.data,
            false,
            GuideSecondVideoDownloader(resourceList)
        )
    }
}
