/*
 * Carries up to three untyped arguments and a case number in one Runnable, so queue updates, load
 * events, format changes, a search-history flip animation and a renderer call can be deferred and
 * replayed later. run casts the slots for the chosen case and then forwards them to a listener or
 * starts an animation. No state is kept between runs. Because the when has no else branch, an
 * index without a case does nothing.
 */
package app.dispatch4

import android.animation.ObjectAnimator
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import app.audio.RendererEvents
import com.google.common.collect.ImmutableList as FixedList
import app.mediasource.LoadData
import app.search.HistoryFlipAnimationListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.ui.search.fragment.SearchHistoryFragment
import com.normelix.gartalor.ui.search.view.SearchItemizeView
import com.dorviria.rtcbase.EglBase
import com.dorviria.rtcbase.EglRenderer

/**
 * Three untyped slots whose meaning depends on caseIndex. Each case casts them, and a mismatch
 * throws ClassCastException. (The last case, a Flutter plugin's method call handed to its own
 * event consumer, is not kept: those classes are in no file and nothing in the app posts it.)
 */
class ArgsRunnable(
    val first: Any?,
    val caseIndex: Int,
    val second: Any?,
    val third: Any?,
) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> {
                val queue = first as PeriodQueue
                // The list is built only when the runnable runs, so the listener gets the
                // builder's contents as of that moment.
                val builder = second as FixedList.Builder<MediaPeriodId>
                // A null period id is handed to the listener unchanged.
                val periodId = third as MediaPeriodId?
                val list = builder.build()
                queue.listener.onQueueUpdated(list, periodId)
            }

            1 -> {
                val forwardingListener = first as SourceList.ForwardingListener
                // The Pair must hold an Int first and a nullable period id second; any other first
                // value throws on its cast.
                val pair = second as Pair<*, *>
                val loadData = third as LoadData
                forwardingListener.owner.eventListener.onLoadEvent(
                    pair.first as Int,
                    pair.second as MediaPeriodId?,
                    loadData
                )
            }

            2 -> {
                val dispatcher = first as RendererEvents.Dispatcher
                val format = second as androidx.media3.common.Format
                // A null evaluation is passed through as it is.
                val evaluation = third as FormatEvaluation?
                dispatcher.listener.onFormatChanged(format, evaluation)
            }

            3 -> {
                val fragment = first as SearchHistoryFragment
                val view = second as SearchItemizeView
                val frontView = third as SearchItemizeView

                // 开始翻转动画
                fragment.flipped = true

                // 关闭父布局的裁剪
                var parent = view.parent
                while (parent is ViewGroup) {
                    (parent as ViewGroup).clipChildren = false
                    parent = parent.parent
                }
                // The front view's chain is walked separately, since it may sit under different
                // parents.
                parent = frontView.parent
                while (parent is ViewGroup) {
                    (parent as ViewGroup).clipChildren = false
                    parent = parent.parent
                }

                // The front view is hidden before the animation starts. The listener then receives
                // the fragment and both views.
                frontView.setVisibility(View.GONE)
                VdsAgent.onSetViewVisibility(frontView, View.GONE)

                // 执行翻转动画（使用Y轴旋转，模拟翻转）
                val flipOut = ObjectAnimator.ofFloat(view, "rotationY", 0f, -90f)
                flipOut.duration = 300
                flipOut.addListener(
                    HistoryFlipAnimationListener(
                        fragment,
                        view,
                        frontView
                    )
                )
                flipOut.start()
            }

            4 -> {
                EglRenderer.f(
                    first as EglRenderer,
                    second as EglBase.Context,
                    third as IntArray
                )
            }
        }
    }
}
