/*
 * Defers small UI and media actions. A caller packs a task kind and its object into one Runnable
 * and posts it, and run later performs that kind's single action on the object. Most kinds finish
 * an activity, change view state or hand the object to a static helper. Kind 7 is the only one
 * that posts a new TaskRunnable of its own kind through TaskScheduler, which makes it a repeating
 * step.
 */
package app.tasks

import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import app.anim3.ModelViewerController
import app.anim3.RotationAnimatorListener
import app.convert.ActionTask
import app.dimen.UiUtils
import app.handler.TaskScheduler
import app.topic.FeedListLoadedHandler
import app.topic.FeedLoadErrorHandler
import com.airbnb.lottie.LottieDrawable
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.feed.header.view.MomentPostBarView
import com.normelix.gartalor.local.setting.TeenModePwdActivity
import com.normelix.gartalor.local.sister.SisterHelpHeaderView
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicFeedListFragment
import com.normelix.gartalor.ui.search.fragment.SearchHistoryFragment
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.talvetra.mk.bussiness.ui.WebViewActivity
import com.dorviria.rtcbase.JavaI420Buffer
import com.dorviria.rtcbase.SurfaceTextureHelper
import com.dorviria.rtcbase.VideoFileRenderer
import java.nio.ByteBuffer

// Runs one of several posted tasks, chosen by taskId.
class TaskRunnable(val taskId: Int, val target: Any) : Runnable {
    override fun run() {
        // taskId picks the branch, and target must have that branch's type or the cast throws
        // ClassCastException. Kinds 0 and 1 and every id outside 2 to 17 were library tasks (the
        // DASH media source's manifest refresh, a clip controller's refresh, a task queue's drain)
        // that those libraries post inside themselves; nothing in the app posts them, so they do
        // nothing here.
        when (taskId) {
            2 -> {
                // The drawable's callback, normally the view hosting it, is asked to redraw. When
                // the callback is null the drawable is detached and nothing happens.
                val drawable = target as LottieDrawable
                val callback = drawable.callback
                callback?.invalidateDrawable(drawable)
            }

            3 -> {
                (target as AllAnswersActivity).finish()
            }

            4 -> {
                val binding = (target as FeedDetailActivity).viewBinding
                // The second argument true collapses the comment list's app bar with animation
                // instead of jumping.
                binding.viewCommentList.appBarLayout.setExpanded(false, true)
            }

            5 -> {
                val postBar = target as MomentPostBarView
                // 8 is View.GONE, so the bar stops taking layout space. The same change is then
                // reported to VdsAgent.
                postBar.setVisibility(8)
                VdsAgent.onSetViewVisibility(postBar, 8)
            }

            6 -> {
                val viewBinding = (target as TeenModePwdActivity).viewBinding
                val toBeShown = viewBinding
                c1_2.c0((target as TeenModePwdActivity), toBeShown.passwordInput)
            }

            7 -> {
                val managedEntry = target as SisterHelpHeaderView
                // The first run arrives with autoScrollEnabled true, so it neither advances the
                // index nor plays the fade. The flag is cleared further down, so every later run
                // takes both branches.
                if (!managedEntry.autoScrollEnabled) {
                    val selection = managedEntry.selectedIndex
                    val plus = selection + 1
                    val limit = managedEntry.maxItems
                    // The index wraps around. With selectedIndex 2 and maxItems 3, (2 + 1) % 3
                    // gives 0, back to the first item. maxItems must be positive, or % throws
                    // ArithmeticException.
                    val remainder = plus % limit
                    managedEntry.selectedIndex = remainder
                    managedEntry.bindItem(managedEntry.selectedIndex)
                }
                if (!managedEntry.autoScrollEnabled) {
                    val contentLayout = managedEntry.contentLayout
                    // The newly bound item starts invisible and 10 dp low, then slides up to its
                    // resting place while fading in over 200 ms.
                    contentLayout.setAlpha(0f)
                    val dpToPx = UiUtils.dpToPx(10)
                    contentLayout.setTranslationY(dpToPx.toFloat())
                    val defaultValue = 0f
                    contentLayout.animate().translationY(defaultValue).alpha(1f).setDuration(200).start()
                }
                val templateHeader = ActionTask(11, managedEntry)
                // ActionTask kind 11 is posted under "updateLayout" after 2200 ms on advancing
                // runs and after 2000 ms on the first run.
                val j: Long = if (!managedEntry.autoScrollEnabled) {
                    2200L
                } else {
                    2000L
                }
                TaskScheduler.postDelayed("updateLayout", templateHeader, j)
                // Clearing the flag before reposting makes the next run, 2400 ms later under
                // "startAutoScroll", take the advancing branch. This repost keeps the cycle going,
                // with no stop condition in this method.
                managedEntry.autoScrollEnabled = false
                val binding = TaskRunnable(7, managedEntry)
                val j2 = 2400L
                TaskScheduler.postDelayed("startAutoScroll", binding, j2)
            }

            8 -> {
                (target as NewTopicFeedListActivity).finish()
            }

            9 -> {
                val feedListLoadedHandler = (target as TopicFeedListFragment)
                // Reloads the fragment's topic feed for its position and topic, with success and
                // error handlers bound to the fragment and true as the last argument. A null
                // viewModel skips the load, and a null listView skips the scroll.
                feedListLoadedHandler.viewModel?.loadTopicFeed(
                    feedListLoadedHandler.position,
                    feedListLoadedHandler.topicId,
                    FeedListLoadedHandler(feedListLoadedHandler),
                    FeedLoadErrorHandler(feedListLoadedHandler),
                    true
                )
                feedListLoadedHandler.listView?.scrollToTop(0)
            }

            10 -> {
                val view = target as View
                // Setting both scales to 1 returns the view to its normal size, undoing any
                // earlier scale change.
                view.setScaleX(1f)
                view.setScaleY(1f)
            }

            11 -> {
                val exchange = target as SearchHistoryFragment
                exchange.flipped = false
            }

            12 -> {
                (target as VideoDetailActivity).finish()
            }

            13 -> {
                val controller = target as ModelViewerController
                // The controller keeps the animator before it starts. The value runs from 360 to 0
                // over 2000 ms, and the overshoot interpolator carries it briefly past 0 before
                // settling. RotationAnimatorListener receives every frame.
                val animator = ValueAnimator.ofFloat(360f, 0f)
                controller.animator = animator
                if (animator != null) {
                    animator.setInterpolator(OvershootInterpolator())
                    animator.setDuration(2000L)
                    animator.setRepeatMode(1)
                    animator.addUpdateListener(RotationAnimatorListener(controller))
                    animator.start()
                }
            }

            14 -> {
                val webViewActivity = target as WebViewActivity
                val fullscreenMarker = "prefersFullscreenPresent=true"
                val binding = webViewActivity.binding
                val hexValue = binding.toolbar
                val array = IntArray(2)
                // getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels.
                hexValue.getLocationOnScreen(array)
                val index = 0
                val elem = array[index]
                val ordinal = 1
                val elem2 = array[ordinal]
                val width = hexValue.getWidth() + elem
                // For example, a toolbar at y 60 with height 140 gives a bottom of 200.
                val height = hexValue.getHeight() + array[ordinal]
                // Screen bounds of the toolbar; its bottom becomes the content's top margin.
                val rect = Rect(elem, elem2, width, height)
                val startUrl2 = webViewActivity.startUrl
                // A start URL carrying the fullscreen marker places the web view at the very top
                // with margin 0. Any other URL, or a null one, starts the web view below the
                // toolbar.
                if (startUrl2 != null && startUrl2.contains(fullscreenMarker)) {
                    val binding3 = webViewActivity.binding
                    val contentView = binding3.webView
                    // -1 is MATCH_PARENT for both dimensions. These fresh LayoutParams replace
                    // whatever constraints the web view had before.
                    val layoutParams = ConstraintLayout.LayoutParams(
                        -1,
                        -1
                    )
                    layoutParams.topMargin = index
                    contentView.setLayoutParams(layoutParams)
                } else {
                    val binding2 = webViewActivity.binding
                    val contentView2 = binding2.webView
                    val layoutParams2 = ConstraintLayout.LayoutParams(
                        -1,
                        -1
                    )
                    layoutParams2.topMargin = rect.bottom
                    contentView2.setLayoutParams(layoutParams2)
                }
            }

            // Kinds 15 to 17 hand their target to static helpers of the rtcbase classes. The cast
            // in each branch fixes which object type that kind requires.
            15 -> {
                JavaI420Buffer.releaseBuffer((target as ByteBuffer))
            }

            16 -> {
                SurfaceTextureHelper.handlePosted((target as SurfaceTextureHelper))
            }

            17 -> {
                VideoFileRenderer.releaseInternal((target as VideoFileRenderer))
            }
        }
    }
}
