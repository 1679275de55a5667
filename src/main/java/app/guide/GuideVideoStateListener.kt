/*
 * Reacts to player state codes for one guide page. Codes 3 and 4 only log. Code 5 hides the page's
 * cover image and reports the change to VdsAgent. Code 6 passes the page position to the adapter's
 * itemClickListener, if one is set. Any other code is ignored.
 */
package app.guide

import android.view.View
import com.galravan.mdlog.MDLog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.publish.dialog.GuideDialog
import com.mm.player.VideoPlayer

class GuideVideoStateListener(
	private val dialog: GuideDialog.GuidePagerAdapter,
	private val position: Int,
	private val holder: GuideDialog.GuidePagerAdapter.GuidePageViewHolder
) : VideoPlayer.StateListener {
	override fun onStateChanged(state: Int) {
		when (state) {
			3 -> {
				println("STATE_BUFFERING_START")
				MDLog.e(
					"VideoPlay",
					"开始缓存"
				)
			}
			4 -> MDLog.e(
				"VideoPlay",
				"缓存结束"
			)
			5 -> {
				MDLog.e(
					"VideoPlay",
					"STATE_READY"
				)
				val coverView = holder.coverView.coverView
				coverView.visibility =
					View.GONE
				VdsAgent.onSetViewVisibility(coverView, View.GONE)
			}
			6 -> {
				MDLog.e(
					"VideoPlay",
					"播放结束"
				)
				// If no listener is set, the end of playback has no effect.
				dialog.itemClickListener
					?.invoke(position)
			}
		}
	}
}
