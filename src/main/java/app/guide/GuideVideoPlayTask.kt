/*
 * Starts playing a guide page's video on the holder's player without looping. It attaches a
 * GuideVideoStateListener bound to this page's position. Any exception during setup is swallowed,
 * and the page is left as it is.
 */
package app.guide

import com.normelix.gartalor.local.publish.dialog.GuideDialog
import com.normelix.gartalor.local.publish.dialog.GuideResourceData

class GuideVideoPlayTask(
	private val holder: GuideDialog.GuidePagerAdapter.GuidePageViewHolder,
	private val data: GuideResourceData,
	private val dialog: GuideDialog.GuidePagerAdapter,
	private val position: Int
) : Runnable {
	override fun run() {
		val videoPlayer = holder.coverView
		try {
			videoPlayer.playVideo(data.video.data.path)
			videoPlayer.setLoopPlay(false)
			videoPlayer.setScaleType(25)
			videoPlayer.setOnStateChangedListener(GuideVideoStateListener(dialog, position, holder))
		} catch (e: Exception) {
		}
	}
}
