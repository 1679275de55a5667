/*
 * Animator listener that makes the given button visible (View.VISIBLE, which is 0) and reports
 * this to VdsAgent each time the animation repeats; start, end and cancel do nothing.
 */
package feed.share

import android.animation.Animator
import android.widget.Button
import com.growingio.android.sdk.autoburry.VdsAgent

class GuideButtonAnimListener(val receivedIcon: Button) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {
        receivedIcon.setVisibility(0)
        VdsAgent.onSetViewVisibility(receivedIcon, 0)
    }
}
