/*
 * Animates a PublishTopicView's height from its topic item width down toward its collapsed height
 * as the animator's fraction goes from 0 to 1.
 */
package app.feed.drag

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.normelix.gartalor.local.publish.view.PublishTopicView

class HeightAnimatorListener(private val view: PublishTopicView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val floatValue = animation.animatedValue as Float
        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
        val topicItemWidth = view.topicItemWidth
        // Linear blend: width 300, collapsed 100 and fraction 0.5 give a height of 200.
        layoutParams.height = (topicItemWidth - (topicItemWidth - view.collapsedHeight) * floatValue).toInt()
        view.requestLayout()
    }
}
