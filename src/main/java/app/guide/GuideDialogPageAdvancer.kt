/*
 * Moves the dialog's pager forward after page i, unless i is the last resource or the pager is
 * null.
 */
package app.guide

import androidx.viewpager2.widget.ViewPager2
import com.normelix.gartalor.local.publish.dialog.GuideDialog

class GuideDialogPageAdvancer(private val dialog: GuideDialog) : (Int) -> Unit {

	override fun invoke(i: Int) {
		if (i < dialog.guideResources.list.size - 1) {
			dialog.viewPager?.let {
				val next = (i + 1) % 2
				it.currentItem = next
			}
		}
	}
}
