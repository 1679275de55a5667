/*
 * One update listener whose kind picks the animation. Kind 1 expands a PublishTopicView, kind 2
 * resizes the topic avatar in TopicCreateActivity, and any other kind hands the Float value to a
 * target lambda. The target must match the kind, because each branch casts it.
 */
package app.ui.animation

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ActivityTopicCreateBinding
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.publish.view.PublishTopicView
import com.normelix.gartalor.local.topic.TopicCreateActivity

class AnimatorUpdateHandler(
    val kind: Int,
    val target: Any?
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            1 -> {
                val value = valueAnimator.animatedValue as Float
                val p = target as PublishTopicView

                // Height goes from collapsedHeight at 0 to topicItemWidth at 1. For example, 40
                // and 200 with value 0.5 give 160 * 0.5 + 40 = 120.
                p.layoutParams.height =
                    ((p.topicItemWidth - p.collapsedHeight) * value + p.collapsedHeight).toInt()
                // With a width of 300, value 0.25 gives a left margin of 225, and value 1 gives 0.
                val parentWidth = p.width
                // both views slide in from the right edge as the value grows
                val left = (parentWidth - value * parentWidth).toInt()
                p.addLine.run {
                    visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(this, View.VISIBLE)
                    (layoutParams as ViewGroup.MarginLayoutParams).run {
                        setMargins(
                            left,
                            topMargin,
                            0,
                            0
                        )
                    }
                }
                p.topicList.run {
                    visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(this, View.VISIBLE)
                    (layoutParams as ViewGroup.MarginLayoutParams).run {
                        setMargins(
                            left,
                            topMargin,
                            0,
                            0
                        )
                    }
                }

                // The layout params were changed in place, so a layout pass must be requested for
                // them to take effect.
                p.requestLayout()
            }
            2 -> {
                val size = valueAnimator.animatedValue as Int
                val t = target as TopicCreateActivity
                val params = (t.viewBinding as ActivityTopicCreateBinding)
                    .topicAvatarLayout.layoutParams as ConstraintLayout.LayoutParams
                // Width and height share the animated Int, which keeps the avatar square;
                // reassigning layoutParams applies them.
                params.width = size
                params.height = size
                (t.viewBinding as ActivityTopicCreateBinding).topicAvatarLayout.layoutParams = params
            }
            else -> {
                (target as ((Float) -> Unit)?)?.invoke(valueAnimator.animatedValue as Float)
            }
        }
    }
}
