/*
 * Third step of the chain: fetches the second entry's video, then saves the list through
 * GuideResourceSaveTask.
 */
package app.guide

import com.normelix.gartalor.local.publish.dialog.GuideResourceList

class GuideSecondVideoDownloader(private val resourceList: GuideResourceList) : () -> Unit {
	override fun invoke() {
		downloadResource(
			resourceList.list[1].video.data,
			true,
			GuideResourceSaveTask(resourceList)
		)
	}
}
