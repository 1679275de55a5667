/*
 * Shows a looping Lottie animation that flies from a start point to an end point along a quadratic
 * curve while fading in and out, then removes itself from its parent. The init block sets up the
 * fade and loads the animation named in the default like config. startFlight builds the curve and
 * a distance animator and runs it together with the fade in animatorSet. On each frame,
 * onPathUpdate turns the travelled distance into a position and a heading for the view. When the
 * set ends, listener is told and the view is detached.
 */
package com.normelix.gartalor.local.feed

import android.graphics.PointF


import app.anim3.LikeConfigResolver
import app.dimen.UiUtils
import listener.FailureLogListener

class FeedLikeBezierView(
    activity: android.app.Activity,
    attrs: Int
) : com.airbnb.lottie.LottieAnimationView(activity, null) {
    interface FlightEndListener {
        fun onFinish()
    }


    private var animatorSet: android.animation.AnimatorSet = android.animation.AnimatorSet()

    private lateinit var alphaAnimator: android.animation.ObjectAnimator

    private lateinit var translateAnimator: android.animation.ValueAnimator

    var listener: FlightEndListener? = null


    init {
        // The alpha goes 0 to 1 to 0, so over its 450 ms the view fades in and then back out.
        alphaAnimator = android.animation.ObjectAnimator.ofFloat(this, "alpha", 0f, 1f, 0f)
        alphaAnimator.duration = 450L
        alphaAnimator.interpolator = android.view.animation.LinearInterpolator()
        LikeConfigResolver.defaultLikeConfig?.likeRocketAnimationFile?.let {
            setAnimationFromUrl(it)
            setFailureListener(FailureLogListener(2))
        }
        // Loops for as long as the flight runs; the flight ends by removing the view, not by
        // stopping playback.
        repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
    }

    private fun setPosition(pointF: android.graphics.PointF?) {
        if (pointF == null) return
        android.util.Log.d("FeedLikeBezierView", "setPosition: $pointF")
        // Points are applied as translation, so path coordinates are offsets from the view's
        // laid-out position.
        translationX = pointF.x
        translationY = pointF.y
    }

    fun startFlight(start: android.graphics.PointF, end: android.graphics.PointF) {
        // Short vertical hops skip the animation. For example, start.y 500 and end.y 420 give a
        // gap of 80; if 119 dp exceeds 80 px, listener fires at once and the view is left in its
        // parent.
        if (org.jbox2d.common.MathUtils.abs(end.y - start.y) < UiUtils.dpToPx(119)) {
            listener?.onFinish()
            return
        }
        playAnimation()
        setPosition(start)

        val path = android.graphics.Path()
        path.moveTo(start.x, start.y)
        // The control point shares start's x and end's y, so the curve leaves start moving
        // vertically and arrives at end moving horizontally.
        val middle = android.graphics.PointF(start.x, end.y)
        path.quadTo(middle.x, middle.y, end.x, end.y)
        val pathMeasure = android.graphics.PathMeasure(path, false)

        // Animates the distance along the curve, from 0 to its full length; onPathUpdate maps each
        // distance to coordinates.
        translateAnimator =
            android.animation.ValueAnimator.ofFloat(0f, pathMeasure.length)
        translateAnimator.duration = 450L
        translateAnimator.interpolator = android.view.animation.AccelerateInterpolator()

        // These buffers are filled on every frame instead of allocating new arrays.
        val currentPosition = FloatArray(2)
        val tan = FloatArray(2)

        translateAnimator.addUpdateListener {
            onPathUpdate(pathMeasure, currentPosition, tan, this, it)
        }

        // Both animators last 450 ms, so the fade and the movement finish together.
        animatorSet.play(alphaAnimator).with(translateAnimator)

        animatorSet.addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                listener?.onFinish()
                (parent as android.view.ViewGroup).removeView(this@FeedLikeBezierView)
            }
        })
        animatorSet.start()
    }

    companion object {
        // Moves and rotates the view along the path so it faces the direction of travel
        private fun onPathUpdate(
            pathMeasure: android.graphics.PathMeasure,
            currentPosition: FloatArray,
            tan: FloatArray,
            view: FeedLikeBezierView,
            animation: android.animation.ValueAnimator
        ) {
            val value = animation.animatedValue as Float

            pathMeasure.getPosTan(value, currentPosition, tan)

            // atan2 of the tangent gives the direction of travel in degrees.
            val rotation = Math.atan2(
                tan[1].toDouble(),
                tan[0].toDouble()
            ) * 180 / Math.PI
            // The +90 makes upward travel read 0. For example, tangent (0, -1) gives -90, which
            // becomes 0, and travel to the right gives 90.
            val degree = rotation.toFloat() + 90
            android.util.Log.d("FeedLikeBezierView", "degree: $degree")
            view.rotation = degree
            view.setPosition(PointF(currentPosition[0], currentPosition[1]))
        }

        private fun logError(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Replaces the animation source only when the config has a file; load failures are printed
     * through logError.
     */
    fun setLikeConfig(likeConfig: com.normelix.gartalor.local.bean.LikeConfig?) {
        likeConfig?.likeRocketAnimationFile?.let { url ->
            setAnimationFromUrl(url)
            setFailureListener { logError(it) }
        }
    }

}
