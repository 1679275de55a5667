/*
 * Sizes a poll option's divider to a percentage of the second parallelogram's width, either at
 * once through its layout params or by posting a PollBarAnimator.
 */
package app.feed.click

import com.normelix.gartalor.local.feed.item.view.FeedPollOptionItemVIew

class PollBarUpdater(
    private val pollOptionView: FeedPollOptionItemVIew,
    private val percent: Int,
    private val animate: Boolean,
) : Runnable {

    override fun run() {
        val p = pollOptionView
        // The width is read when this runs, so an unmeasured view gives 0; example: width 300 at
        // 40 percent gives 120.
        val targetPx = (p.binding.secondParallelogram.width.toFloat() * (percent / 100f)).toInt()

        if (animate) {
            val animRunnable = PollBarAnimator(p, percent, targetPx)
            // Posting defers the animation to a later pass of the view's message queue.
            p.post(animRunnable)
            return
        }
        val params = p.binding.divider.getLayoutParams()
        params.width = targetPx
        p.binding.divider.setLayoutParams(params)
    }
}
