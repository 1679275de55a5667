package app.callbacks

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.chat.adapter.chat.ChatActivitiesShareItemRight
import com.galravan.photonim.imbase.expose.`RecyclerViewExposureLogHelper$getAdapterDataObserver$1`
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.normelix.gartalor.R
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.local.topic.TopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicSearchResultFragment
import com.normelix.gartalor.ui.torletra.PublishTorleTraActivity
import com.normelix.gartalor.view.EmojiTextView
import com.mm.mmfile.MMFileHelper
import app.click.NavigationClickListener
import app.color.DebouncedClickListener
import app.dimen.UiUtils
import app.binding3.CheckBoxItemBinding
import app.binding3.CheckBoxEditBinding
import prefs.SpUtils
import feed.share.FeedShareActivity
import feed.share.GuideButtonAnimListener
import feed.share.GuideFailureListener
import wishverify.WishVerifier
import java.io.InputStream
import java.security.InvalidParameterException

/**
 * Runnable whose [kind] selects which deferred action runs on [target].
 */
class DeferredTask(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val collector = target as r1.b0_2
                val eventTime = collector.M()
                collector.R(eventTime, 1028, r1.q_2(eventTime, 0))
                collector.f.d()
            }
            1 -> v4.h_2.b(target as InputStream)
            2 -> {
                val drawable = target as j4.b0_2
                // The semaphore serialises progress updates to the composition layer. It is
                // released in finally, so an exception after acquire cannot leave it held.
                val semaphore = drawable.N0
                val compositionLayer = drawable.r0
                if (compositionLayer != null) {
                    try {
                        semaphore.acquire()
                        compositionLayer.r(drawable.W.c())
                        if (j4.b0_2.T0 && drawable.L0) {
                            // The main-thread Handler and its runnable are created once and reused
                            // for later posts.
                            if (drawable.O0 == null) {
                                drawable.O0 = Handler(Looper.getMainLooper())
                                drawable.P0 = t1.d_2(2, drawable)
                            }
                            drawable.O0.post(drawable.P0)
                        }
                    } catch (e: InterruptedException) {
                    } finally {
                        semaphore.release()
                    }
                }
            }
            3 -> ChatActivitiesShareItemRight.refreshTextView(target as EmojiTextView)
            4 -> `RecyclerViewExposureLogHelper$getAdapterDataObserver$1`.checkExposure(target as RecyclerView)
            5 -> {
                val activity = target as FeedShareActivity<*>
                val view = LayoutInflater.from(activity).inflate(R.layout.view_baobao_anim_guide, null)
                activity.guideView = view
                // -1 is MATCH_PARENT, so the guide covers the whole root.
                val params = ViewGroup.LayoutParams(-1, -1)
                val closeView = activity.guideView.findViewById<Button>(R.id.close)
                val hugAnimView = activity.guideView.findViewById<LottieAnimationView>(R.id.hug_anim)
                val root = activity.getBinding().root as ViewGroup
                root.addView(activity.guideView, params)
                val configUrl = SpUtils.getString("feed_hug_guide_anim", "")
                // An empty configured value falls back to the built-in animation address.
                val animUrl = if (configUrl.length == 0) "https://cdn.example/anim/hug_feed_guide.zip" else configUrl
                // The listener is attached before loading starts, so no animation events are
                // missed.
                hugAnimView.addAnimatorListener(GuideButtonAnimListener(closeView))
                hugAnimView.setAnimationFromUrl(animUrl)
                hugAnimView.setFailureListener(GuideFailureListener())
                activity.guideView.setOnClickListener(NavigationClickListener(1))
                val router = ViewClickRouter(12, activity)
                closeView.setOnClickListener(DebouncedClickListener(router))
            }
            6 -> (target as FeedDetailActivity).finish()
            7 -> {
                val activity = target as LoginPhoneActivity
                val params = (activity.getBinding() as CheckBoxEditBinding).bottomLayout.layoutParams
                        as ConstraintLayout.LayoutParams
                // Setting layoutParams again below requests a relayout with the 76dp bottom
                // margin.
                params.setMargins(0, 0, 0, UiUtils.dpToPx(76))
                (activity.getBinding() as CheckBoxEditBinding).bottomLayout.layoutParams = params
            }
            8 -> (target as TopicFeedListActivity).finish()
            9 -> {
                val fragment = target as TopicSearchResultFragment
                fragment.headerView?.refresh()
            }
            // Kind 10 has no branch of its own and falls to the else case.
            11 -> {
                val activity = target as PublishTorleTraActivity
                (activity.getBinding() as CheckBoxItemBinding).inputEdit.isFocusable = true
                (activity.getBinding() as CheckBoxItemBinding).inputEdit.isFocusableInTouchMode = true
                (activity.getBinding() as CheckBoxItemBinding).inputEdit.requestFocus()
            }
            12 -> {
                val log = target as fk.f_2
                try {
                    val message = "offline log --> " + log.toString()
                    if (fk.i_2.c) {
                        MDLog.w("MUBusinessLog", message)
                    }
                    val body = log.d.m().toString()
                    // Bodies longer than 11264 characters (11 × 1024) are reported and dropped,
                    // not written.
                    if (body.length > 11264) {
                        fk.i_2.c(InvalidParameterException("offline log body is too large, drop it, body size is " + body.length))
                    } else {
                        // Empty fields are written as the literal "null".
                        val first = if (TextUtils.isEmpty(log.b)) "null" else log.b
                        val second = if (TextUtils.isEmpty(log.c)) "null" else log.c
                        MMFileHelper.write(body, log.a, first, second, "null")
                    }
                } catch (e: Exception) {
                    // Any failure is reported instead of thrown, so this runnable never crashes
                    // its thread.
                    fk.i_2.c(e)
                }
            }
            else -> WishVerifier.handlePosted(target as WishVerifier)
        }
    }
}
