/*
 * Last step of the chain: marks the list ready when every entry has a ready video or image, then
 * stores the list as JSON.
 */
package app.guide

import com.google.gson.Gson
import com.normelix.gartalor.local.publish.dialog.GuideResourceList
import prefs.SpUtils

class GuideResourceSaveTask(private val resourceList: GuideResourceList) : () -> Unit {

	override fun invoke() {
		resourceList.ready = resourceList.list.all { it.video.data.ready || it.img.data.ready }
		SpUtils.putString(
			Gson().toJson(
				resourceList
			), guideConfigKey
		)
	}
}
