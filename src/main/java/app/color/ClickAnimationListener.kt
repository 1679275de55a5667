/*
 * Listens to the press animation that FeedHelper.playClickAnimation starts on a feed item, and
 * acts only when that animation ends. At the end it opens either the all-answers screen or the
 * feed detail screen with the item's data, then posts a delayed task on the item view. The start,
 * cancel and repeat callbacks do nothing.
 */
package app.color

import android.animation.Animator
import android.content.Context
import android.view.View
import app.handler.TaskScheduler
import app.tasks.TaskRunnable
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity

internal class ClickAnimationListener(
    val position: Int,
    val subPosition: Int,
    val context: Context,
    val itemView: View,
    val dataId: String,
    val from: String,
    val topContentId: String,
    val fromAllAnswers: Boolean
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // The fromAllAnswers flag chooses the target screen, and only the feed detail launch uses
        // subPosition and topContentId.
        if (fromAllAnswers) {
            AllAnswersActivity.Launcher.start(
                context,
                dataId,
                from,
                position,
                noAnimation = false,
                fromFeedDetailPage = true
            )
        } else {
            FeedDetailActivity.start(
                context,
                dataId,
                position,
                subPosition,
                from,
                topContentId,
                false,
                true
            )
        }
        // The "reset" task gets code 10 and the item view, and it runs 500 ms after the navigation
        // call.
        TaskScheduler.postDelayed("reset",
            TaskRunnable(
                10,
                itemView
            ),
            500
        )
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
