/*
 * Animates a poll option's divider from width 0 to the target width, passing duration times ten as
 * the length, so PollBarUpdater's 40 percent gives 400.
 */
package app.feed.click

import app.ui.animation.AnimatorUtils
import com.normelix.gartalor.local.feed.item.view.FeedPollOptionItemVIew

class PollBarAnimator(
    private val pollOptionView: FeedPollOptionItemVIew,
    private val duration: Int,
    private val targetWidth: Int,
) : Runnable {

    override fun run() {
        val p = pollOptionView
        AnimatorUtils.animateWidth(
            p.binding.divider,
            AnimatorUtils.interpolator,
            (duration.toLong() * 10L),
            intArrayOf(0, targetWidth),
        ).start()
    }
}
