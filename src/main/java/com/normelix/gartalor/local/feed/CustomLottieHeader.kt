/*
 * Turns a Lottie animation into a SmartRefreshLayout pull-to-refresh header. The constructor
 * inflates a layout and keeps its LottieAnimationView. onStateChanged loads one of two animation
 * assets depending on the refresh state. onMoving scrubs the first animation's progress from the
 * drag offset. isSecondLevel is set by onStateChanged and stops onMoving from scrubbing while the
 * looping second animation plays.
 */
package com.normelix.gartalor.local.feed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.airbnb.lottie.LottieAnimationView
import com.normelix.gartalor.R
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import kotlin.math.max
import com.scwang.smart.refresh.layout.api.RefreshHeader as HeaderRefreshParams
import com.scwang.smart.refresh.layout.api.RefreshLayout as RefreshHost
import com.scwang.smart.refresh.layout.constant.RefreshState as RefreshStatus
import app.dimen.UiUtils

@SuppressLint("ViewConstructor")
class CustomLottieHeader @JvmOverloads constructor(context: Context) :
    SimpleComponent(context, null, 0), HeaderRefreshParams {

    private val lottieView: LottieAnimationView
    private var isSecondLevel: Boolean = false
    /**
     * Holds the last value passed to setProgress, so repeated values are skipped.
     */
    private var lastProgress = 0f
    /**
     * Ensures playAnimation runs only on the first drag that produces positive progress.
     */
    private var isAnimationStarted = false

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_custom_lottie_header, this, true)
        val ivHeader = findViewById<LottieAnimationView>(R.id.lottieHeader)
        this.lottieView = ivHeader
    }


    private fun setLottieAnimation(animationName: String) {
        lottieView.setAnimation(animationName)
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(refreshLayout: RefreshHost, oldState: RefreshStatus, newState: RefreshStatus) {
        // states are matched by ordinal: 0 stops, 1 prepares the pull animation, 11 loops the second animation
        when (newState.ordinal) {
            0 -> {
                isSecondLevel = false
                lottieView.cancelAnimation()
            }
            1 -> {
                lottieView.cancelAnimation()
                isSecondLevel = false
                setLottieAnimation("feed_pull_first_lottie.json")
                // The first animation gets zero repeats because onMoving scrubs it instead of
                // letting it loop.
                lottieView.repeatCount = 0
            }

            11 -> {
                lottieView.cancelAnimation()
                isSecondLevel = true
                setLottieAnimation("feed_pull_second_lottie.json")
                // A repeat count of -1 is Lottie's infinite repeat, so the animation loops until
                // state 0 or 1 cancels it.
                lottieView.repeatCount = -1
                lottieView.playAnimation()
            }
            else -> {}
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int
    ) {
        // The first 24 dp of pull are ignored before progress starts to rise.
        val threshold = UiUtils.dpToPx(24)
        if (!isSecondLevel && isDragging ){
            val newOffset = max(0,offset - threshold)
            // Integer math truncates to whole percent. For example, with a threshold of 72 px, an
            // offset of 172 and a headerHeight of 400, newOffset is 100, which gives 25 and a
            // progress of 0.25.
            var progress = (newOffset*100/headerHeight).toFloat() / 100
            progress = progress.coerceAtMost(1f)
            if (progress>0 && !isAnimationStarted){
                lottieView.playAnimation()
                isAnimationStarted = true
            }
            if (progress != lastProgress) {
                lottieView.setProgress(progress)
                lastProgress = progress
            }
        }
    }
}
