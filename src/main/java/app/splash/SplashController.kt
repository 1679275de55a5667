/*
 * Puts a splash overlay over the main screen and later removes it. Construction inflates
 * view_splash and binds its five required children, throwing if any is absent. showSplash records
 * an analytics event, adds the overlay to footerLayout and hides contentLayout. finishSplash
 * reverses those visibilities, releases the video view and posts follow-up tasks. Each visibility
 * change is also reported to VdsAgent.
 */
package app.splash

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import com.airbnb.lottie.LottieAnimationView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.SplashItem
import app.home.MainViewModel
import app.binding3.LottieVideoBinding
import app.binding3.ProfileMainBinding
import app.dispatch5.DispatchTask
import analytics.Analytics
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.ConsumerSingleObserver

class SplashController(
    val activity: MainActivity,
    val splashStore: MainViewModel,
    val mViewBinding: ProfileMainBinding
) {
    val viewBinding: LottieVideoBinding
    var pendingDialog: ConsumerSingleObserver<*>? = null

    init {
        val view = activity.getLayoutInflater().inflate(R.layout.view_splash, null, false)
        // 依次查找子View，记录当前查找的ID，缺失时用于报错
        var missingId = R.id.action_bt
        var binding: LottieVideoBinding? = null
        val actionButton = c1_2.F(R.id.action_bt, view) as TextView?
        if (actionButton != null) {
            missingId = R.id.bottom_svga
            val bottomAnimation = c1_2.F(R.id.bottom_svga, view) as LottieAnimationView?
            if (bottomAnimation != null) {
                missingId = R.id.splash_img
                val splashImage = c1_2.F(R.id.splash_img, view) as ImageView?
                if (splashImage != null) {
                    // The inflated root must be a ConstraintLayout, or this cast throws. The same
                    // root is passed to the binding twice.
                    val layout = view as ConstraintLayout
                    missingId = R.id.splash_time
                    val timeButton = c1_2.F(R.id.splash_time, view) as Button?
                    if (timeButton != null) {
                        missingId = R.id.splash_video
                        val splashVideo = c1_2.F(R.id.splash_video, view) as VideoView?
                        if (splashVideo != null) {
                            binding = LottieVideoBinding(layout, actionButton, bottomAnimation, splashImage, layout, timeButton, splashVideo)
                        }
                    }
                }
            }
        }
        // missingId always holds the last id looked up, so the exception names the first absent
        // child. For example, if splash_img is absent, the message names splash_img.
        viewBinding = binding
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun showSplash(item: SplashItem) {
        val id = item.id
        // A missing button or a null text becomes "", so both analytics keys are always sent.
        val text = item.button?.text ?: ""
        Analytics.track("view_splashview", mutableMapOf(
            "splashview_ID" to id,
            "btn_content" to text
        ))
        // -1 is MATCH_PARENT for both width and height, so the overlay fills footerLayout.
        val params = FrameLayout.LayoutParams(-1, -1)
        mViewBinding.footerLayout.addView(viewBinding.root, params)
        val feedRoot = mViewBinding.contentLayout
        feedRoot.setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(feedRoot, View.GONE)
    }

    fun finishSplash() {
        // The observer is disposed only when one has been assigned; the field keeps its reference
        // afterwards.
        pendingDialog?.let { DisposableHelper.dispose(it) }

        val feedRoot = mViewBinding.contentLayout
        feedRoot.setVisibility(View.VISIBLE)
        VdsAgent.onSetViewVisibility(feedRoot, View.VISIBLE)
        val view = viewBinding.container
        val videoView = viewBinding.videoView
        view.setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(view, View.GONE)
        // Any throwable from releasing the video or from posting DispatchTask is swallowed, so the
        // SplashTask(0) post below still happens.
        try {
            videoView.suspend()
            videoView.setOnErrorListener(null)
            videoView.setOnPreparedListener(null)

            // DispatchTask(6, this) runs on footerLayout's UI-thread queue 2000 ms after this
            // call.
            mViewBinding.footerLayout.postDelayed(DispatchTask(6, this), 2000)
        } catch (ignored: Throwable) {
        }

        // SplashTask(0) posts the sticky SplashPageFinishEvent from the main thread's queue.
        mViewBinding.contentLayout.post(SplashTask(0))
    }
}
