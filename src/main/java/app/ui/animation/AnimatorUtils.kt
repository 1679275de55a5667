/*
 * Every builder passes its animator through track, which files it under the view in a weak map and
 * drops it when it ends. cancelAnimation takes the view's whole list out of the map and cancels
 * each entry. The lowercase interpolator fields point at the same two shared instances, and
 * createFloatAnimator and together only forward.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.util.Property
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import java.util.WeakHashMap

/**
 * Builds view animators and remembers, per view, the ones built here, so that cancelAnimation(view)
 * can stop whatever still runs on that view before a new animation starts.
 */
object AnimatorUtils {
    @JvmField
    val DECELERATE_INTERPOLATOR: TimeInterpolator = DecelerateInterpolator()

    @JvmField
    val LINEAR_INTERPOLATOR: TimeInterpolator = LinearInterpolator()

    @JvmField
    val decelerateInterpolator: TimeInterpolator = DECELERATE_INTERPOLATOR

    @JvmField
    val linearInterpolator: TimeInterpolator = LINEAR_INTERPOLATOR

    @JvmField
    val interpolator: TimeInterpolator = DECELERATE_INTERPOLATOR

    /** The layout height of a view, in px. */
    @JvmField
    val heightProperty: Property<View, Int> = object : Property<View, Int>(Int::class.java, "height") {
        // Uses the layout params height when there are params, which can be the negative
        // MATCH_PARENT or WRAP_CONTENT constant rather than pixels; without params it falls back
        // to the measured height.
        override fun get(view: View): Int = view.layoutParams?.height ?: view.height

        override fun set(view: View, value: Int) {
            // A view without layout params is left as it is; assigning the params back is what
            // makes the view lay out again.
            val lp = view.layoutParams ?: return
            lp.height = value
            view.layoutParams = lp
        }
    }

    private val running = WeakHashMap<View, MutableList<Animator>>()

    private fun <T : Animator> track(view: View, animator: T): T {
        // Uses the map's own lock, because the end listener and cancelAnimation change the same
        // lists; the weak keys let a discarded view's list go with it.
        synchronized(running) { running.getOrPut(view) { ArrayList() }.add(animator) }
        animator.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // onAnimationEnd also fires after a started animator is cancelled, so cancelled
                // animators leave the list too; after cancelAnimation the list is already out of
                // the map and this finds nothing.
                synchronized(running) { running[view]?.remove(animation) }
            }
        })
        return animator
    }

    @JvmStatic
    fun ofFloat(view: View, property: String, duration: Long, interpolator: TimeInterpolator?, vararg values: Float): ObjectAnimator =
        track(view, ObjectAnimator.ofFloat(view, property, *values).apply {
            this.duration = duration
            if (interpolator != null) this.interpolator = interpolator
        })

    @JvmStatic
    fun createFloatAnimator(view: View, property: String, duration: Long, interpolator: TimeInterpolator?, vararg values: Float): ObjectAnimator =
        ofFloat(view, property, duration, interpolator, *values)

    @JvmStatic
    fun createIntAnimator(view: View, property: Property<View, Int>, duration: Long, vararg values: Int): ObjectAnimator =
        track(view, ObjectAnimator.ofInt(view, property, *values).apply { this.duration = duration })

    /** Animates the layout width of a view through the given values. */
    @JvmStatic
    fun animateWidth(view: View, interpolator: TimeInterpolator?, duration: Long, values: IntArray): ValueAnimator =
        track(view, ValueAnimator.ofInt(*values).apply {
            this.duration = duration
            if (interpolator != null) this.interpolator = interpolator
            addUpdateListener {
                // Each frame writes the animated int straight into the layout width, so values 0
                // and 200 grow the width from 0 to 200 px.
                val lp = view.layoutParams ?: return@addUpdateListener
                lp.width = it.animatedValue as Int
                view.layoutParams = lp
            }
        })

    @JvmStatic
    fun playTogether(vararg animators: Animator): AnimatorSet = AnimatorSet().apply { playTogether(*animators) }

    @JvmStatic
    fun together(vararg animators: Animator): AnimatorSet = playTogether(*animators)

    /** Stops the view's own animation and every animator built here for it that still runs. */
    @JvmStatic
    fun cancelAnimation(view: View?) {
        view ?: return
        view.animate().cancel()
        view.clearAnimation()
        // Removing the list first leaves the end listeners that cancel sets off with no entry to
        // edit, and the copy is walked outside the lock.
        val list = synchronized(running) { running.remove(view)?.toList() } ?: return
        list.forEach { it.cancel() }
    }
}
