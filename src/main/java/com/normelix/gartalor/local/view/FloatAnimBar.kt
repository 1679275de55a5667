/*
 * Floating bar that inflates its content into itself and animates its own exit. hideWithCallback
 * cancels any enter animation and pending hideRunnable, plays the out animation for 200 ms, then
 * runs the callback. cancelAnimations stops both animations and the pending runnable without
 * running a callback.
 */
package com.normelix.gartalor.local.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import app.video.detail.AnimationEndListener
import com.normelix.gartalor.R
import app.binding3.AuthorRowBinding
import app.dispatch2.DispatchRunnable

class FloatAnimBar constructor(context: Context, attrs: AttributeSet?) :
    LinearLayoutCompat(context, attrs) {

    var enterAnim: Animation? = null
    private var exitAnim: Animation? = null
    var hideRunnable: DispatchRunnable? = null
    val binding: AuthorRowBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * View.inflate with a root attaches to and returns that root, so view is this bar. It fills
     * both layout slots of the binding; only tv_content is looked up.
     */
    init {
        val view = View.inflate(context, R.layout.pop_share_float, this)
        val compat = view as LinearLayoutCompat
        val textView = ViewBindings.findChildViewById<TextView>(view, R.id.tv_content)
        if (textView == null) {
            val resourceName = view.resources.getResourceName(R.id.tv_content)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = AuthorRowBinding(compat, compat, textView)
    }

    fun cancelAnimations() {
        exitAnim?.cancel()
        enterAnim?.cancel()
        // removeCallbacks only drops a runnable posted to this same view, so hideRunnable must be
        // posted to binding.contentLayout to be cancelled here.
        binding.contentLayout.removeCallbacks(hideRunnable)
    }

    fun hideWithCallback(callBack: () -> Unit) {
        enterAnim?.cancel()
        binding.contentLayout.removeCallbacks(hideRunnable)
        // The 200 ms here overrides the duration set in the animation resource.
        exitAnim = AnimationUtils.loadAnimation(context, R.anim.local_float_anim_out)?.apply {
            duration = 200
        }
        exitAnim?.setAnimationListener(AnimationEndCallback(callBack))
        startAnimation(exitAnim)
    }

    /**
     * Ignores the start and runs callBack only when the animation ends.
     */
    class AnimationEndCallback(private val callBack: () -> Unit) :
        AnimationEndListener() {
        override fun onAnimationStart(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            callBack.invoke()
        }
    }

}
