package lib.app.main.module.feed.item.option

import app.ui.animation.AnimatorUtils
import com.normelix.gartalor.local.feed.item.view.FeedDetailPollOptionItemVIew

/**
 * Sizes an option's result bar to its percentage of the row's width, growing it from 0 when
 * [animate] is set (as right after a vote).
 */
class PollOptionProgressRunnable(
    private val optionView: FeedDetailPollOptionItemVIew,
    private val percent: Int,
    private val animate: Boolean
) : Runnable {

    override fun run() {
        val bar = optionView.binding.progressBar
        val target = (optionView.binding.selectedContain.width * percent / 100f).toInt()
        if (animate) {
            AnimatorUtils.animateWidth(bar, AnimatorUtils.interpolator, percent * 10L, intArrayOf(0, target)).start()
            return
        }
        val params = bar.layoutParams
        params.width = target
        bar.layoutParams = params
    }
}
