/*
 * Runs one of a fixed set of deferred UI actions, picked by caseId, against the object held in
 * obj, which each branch casts to the type it expects. Branches close screens, hide views, show or
 * hide the soft keyboard, place a once-a-day bubble above the publish button, or recompute a
 * scroll threshold; any unlisted id hands obj to XEEventDispatcher. Case 0 recreates an activity:
 * below API 28 it first tries relaunchActivity, which uses ActivityRecreateCompat's reflected
 * members and a lifecycle callback registered for the duration, and falls back to recreate() when
 * that returns false.
 */
package app.dispatch

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.HandlerThread
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.datastore.preferences.protobuf.c1_2

import app.anim3.LikeConfigResolver
import app.binding3.EditToolbarBinding
import app.dimen.UiUtils
import app.live.action.LiveRoomMessageManager
import app.profile.callback.LocalProfilePresenter
import prefs.SpUtils
import app.color.FlagHolder
import app.color.ImageCacheUtils

import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.R
import com.normelix.gartalor.live.livechat.EditLiveInfoDialog
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.feed.HomeFeedFragment
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.login.LoginEditProfileActivity
import com.normelix.gartalor.local.profile.edit.ProfileEditDetailActivity
import com.normelix.gartalor.local.topic.TopicListActivity
import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.share.ActivitiesShareContentDialog
import com.normelix.gartalor.ui.torletra.TorleTraAct
import com.normelix.gartalor.view.EmojiTextView
import com.dorviria.xeengine.xnative.XEEventDispatcher

import java.util.Calendar

/**
 * caseId selects the branch in run(), and obj must be of the type that branch casts to; a null or
 * mismatched obj makes the cast throw, and nothing here catches it.
 */
class DispatchRunnable(val caseId: Int, val obj: Any?) : Runnable {
    override fun run() {
        // caseId 4 has no branch, so it falls through to the else branch like any other unlisted
        // value. (Cases 1, 3, 5, 9, 18 and 21 are not kept: the media player's and a task
        // manager's own posted tasks, and older forms of what the list views, the long-click
        // layout and the search history now do themselves; nothing in the app posts them.)
        when (caseId) {
            0 -> {
                val activity = obj as Activity
                // A finishing activity is left alone, so a late-running task does not bring back a
                // screen that is closing.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else if (!relaunchActivity(activity, sdkInt)) {
                        activity.recreate()
                    }
                }
            }
            2 -> {
                val handlerThread = obj as HandlerThread
                // quit() stops the thread's looper without running messages still queued on it.
                handlerThread.quit()
            }
            6 -> {
                val emojiTextView = obj as EmojiTextView
                // Resets the view's stored original text to whatever it is showing now.
                emojiTextView.setOriginalText(emojiTextView.getText())
            }
            7 -> {
                val liveRoomMessageManager = obj as LiveRoomMessageManager
                FlagHolder.checkFlag()
                liveRoomMessageManager.commentPopView?.clearInput()
                SpannableString("")
                val nickData = liveRoomMessageManager.currentUserNick
                // The nick and user id are cleared before hideCommentPopView() so the hidden pop
                // view keeps no reply target.
                nickData.nick = ""
                nickData.userId = ""
                liveRoomMessageManager.hideCommentPopView()
                // The input is read again after hideCommentPopView() so the keyboard is hidden
                // using the token of the window it belongs to; when there is no pop view or input,
                // the keyboard call is skipped.
                val input: View? = liveRoomMessageManager.commentPopView?.input
                if (input != null) {
                    val imm =
                        input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(input.windowToken, 0)
                }
            }
            8 -> {
                val dialog = obj as EditLiveInfoDialog
                val editText = dialog.editContent
                editText?.let {
                    // Focus is requested first because the input method manager shows the keyboard
                    // only for the view that has focus; if editContent is null the whole block is
                    // skipped.
                    it.requestFocus()
                    val imm =
                        it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(editText, 0)
                    FlagHolder.checkFlag()
                }

            }
            10 -> {
                val allAnswersActivity = obj as AllAnswersActivity
                allAnswersActivity.finish()
            }
            11 -> {
                val homeFeedFragment = obj as HomeFeedFragment
                val newYear = LikeConfigResolver.newYearConfig
                val config = newYear?.bubbleConfig
                if (config?.enable == true) {
                    val time = System.currentTimeMillis()
                    // The bubble counts as already shown when the last show time is at most 24
                    // hours old and falls on the same day of month as now. For example, a show at
                    // 23:00 on the 5th and a check at 01:00 on the 6th are 2 hours apart but on
                    // different days, so isSameDay is false and the bubble shows again.
                    val isSameDay = time - LikeConfigResolver.bubbleShowTime <= 24 * 3600 * 1000L &&
                            Calendar.getInstance()
                                .apply { timeInMillis = LikeConfigResolver.bubbleShowTime }
                                .get(Calendar.DAY_OF_MONTH) == Calendar.getInstance()
                                .apply { timeInMillis = time }.get(Calendar.DAY_OF_MONTH)

                    if (!isSameDay) {
                        // Stores the current time under bubbleShowKey before the bubble is built,
                        // so it is recorded even when the publish view is missing below and
                        // nothing is shown.
                        SpUtils.putDefault(
                            System.currentTimeMillis(),
                            LikeConfigResolver.bubbleShowKey
                        )
                    }
                    //一天一次
                    if (!isSameDay) {
                        val tipView =
                            LayoutInflater.from(homeFeedFragment.searchView.context)
                                .inflate(R.layout.layout_home_publish_bubble, null)
                        val mIvCover: ImageView = tipView.findViewById(com.mnn.R.id.icon)
                        val mTvTitle: TextView = tipView.findViewById(com.mnn.R.id.title)
                        val mTvContent: TextView = tipView.findViewById(R.id.desc)
                        // Blank title or content strings keep the text the layout already has.
                        if (config.title.isNotEmpty()) {
                            mTvTitle.text = config.title
                        }
                        if (config.content.isNotEmpty()) {
                            mTvContent.text = config.content
                        }

                        val height = UiUtils.dpToPx(162)
                        val width = UiUtils.dpToPx(178)

                        val context = mIvCover.context
                        ImageCacheUtils.loadImage(context, config.url, mIvCover)


                        // The window is created focusable, but it is then set not focusable, so it
                        // does not take focus from the feed; isOutsideTouchable lets a touch
                        // outside dismiss it.
                        val window =
                            PopupWindow(tipView, width, height, true)
                        window.isOutsideTouchable = true
                        window.isTouchable = true
                        window.isFocusable = false
                        tipView.measure(
                            View.MeasureSpec.UNSPECIFIED,
                            View.MeasureSpec.UNSPECIFIED
                        )
                        val view = homeFeedFragment.activity?.findViewById<View>(R.id.iv_publish)

                        if (view != null) {
                            // 获取当前控件的坐标（相对于屏幕左上角）
                            val location = IntArray(2)
                            view.getLocationOnScreen(location)
                            val x = location[0]
                            val y = location[1]

                            // 显示弹窗在当前控件的中间
                            val left = x + (view.width - width) / 2
                            // top puts the bubble's bottom edge at the anchor's top edge. With the
                            // anchor at x 900 and 150 px wide and a 534 px bubble, left is 900 +
                            // (150 - 534) / 2 = 708.
                            val top = y - height

                            window.showAtLocation(view, Gravity.NO_GRAVITY, left, top)
                            // The same show call is also reported to VdsAgent with identical
                            // arguments.
                            VdsAgent.showAtLocation(window, view, Gravity.NO_GRAVITY, left, top)
                        }

                    }
                }
            }
            12 -> {
                val feedDetailActivity = obj as FeedDetailActivity
                feedDetailActivity.finish()
            }

            13 -> {
                val loginEditProfileActivity = obj as LoginEditProfileActivity
                val progressBar = loginEditProfileActivity.viewBinding.progressBar
                progressBar.visibility = View.GONE
                // The visibility change is passed to VdsAgent as well, and then the main activity
                // is started from this screen.
                VdsAgent.onSetViewVisibility(progressBar, View.GONE)
                MainActivity.TabLauncher.startMainActivity(loginEditProfileActivity)

            }
            14 -> {
                val localProfilePresenter = obj as LocalProfilePresenter
                val headerView = localProfilePresenter.profileHeaderView
                // With no header view the follow button position counts as 0, which makes the
                // threshold negative.
                var followButtonYValue = headerView?.let { it.followButtonY } ?: 0
                // For example, followButtonY 600, 44 dp converting to 132 px and bottomOffset 100
                // give a threshold of 368.
                localProfilePresenter.scrollThreshold =
                    followButtonYValue - UiUtils.dpToPx(44) - localProfilePresenter.bottomOffset

            }
            15 -> {
                val profileEditDetailActivity = obj as ProfileEditDetailActivity
                (profileEditDetailActivity.viewBinding as EditToolbarBinding).profileEditView.apply {
                    c1_2.c0(profileEditDetailActivity, this)
                }
            }
            16 -> {
                val profileEditDetailActivity = obj as TopicListActivity
                profileEditDetailActivity.viewBinding.searchHeaderView.showKeyboard()
            }
            17 -> {
                val verificationActivity = obj as VerificationActivity
                // Clears isRepeated and dismisses the loading dialog if one is set.
                verificationActivity.isRepeated = false
                verificationActivity.loadingDialog?.dismissLoading()
            }

            19 -> {
                val longClickConstraintLayout = obj as ActivitiesShareContentDialog
                longClickConstraintLayout.contentText?.apply {
                    // A null text is stored as an empty string.
                    this.setOriginalText(this.text ?: "")
                }
            }
            20 -> {
                val torleTraAct = obj as TorleTraAct
                val gotoTip = torleTraAct.viewBinding.gotoTip
                gotoTip.visibility = View.GONE
                VdsAgent.onSetViewVisibility(gotoTip, View.GONE)
            }
            else -> {
                // Every id without its own branch lands here, so obj must then be an
                // XEEventDispatcher.
                XEEventDispatcher.handlePosted(obj as XEEventDispatcher)
            }
        }
    }

    // Relaunches the activity through the activity thread; returns false when that could not be done.
    private fun relaunchActivity(activity: Activity, sdkInt: Int): Boolean {
        val isApi26Or27 = sdkInt == 26 || sdkInt == 27
        val relaunchMethod = ActivityRecreateCompat.requestRelaunchMethod
        if ((isApi26Or27 && relaunchMethod == null) ||
            (ActivityRecreateCompat.performStopMethod == null && ActivityRecreateCompat.performStopLegacyMethod == null)
        ) {
            return false
        }
        val token: Any
        val mainThread: Any
        val application: Application
        val callbacks: ActivityRecreateCompat.LifecycleCheckCallbacks
        try {
            // A null token or main thread from the reflected fields returns false before any
            // callbacks are registered.
            token = ActivityRecreateCompat.tokenField.get(activity) ?: return false
            mainThread = ActivityRecreateCompat.mainThreadField.get(activity) ?: return false
            application = activity.application
            callbacks = ActivityRecreateCompat.LifecycleCheckCallbacks(activity)
            application.registerActivityLifecycleCallbacks(callbacks)
        } catch (e: Throwable) {
            return false
        }
        val mainHandler = ActivityRecreateCompat.mainHandler
        try {
            // This task is posted to the main handler before the relaunch call, so it runs after
            // the current main-thread work rather than during the relaunch.
            mainHandler.post(CallbacksTokenRunnable(callbacks, token))
            try {
                if (isApi26Or27) {
                    // On API 26 and 27 relaunchMethod is non-null here, because the first check
                    // returned false otherwise; the relaunch is invoked on the main thread object
                    // with the activity's token.
                    relaunchMethod.invoke(mainThread, token, null, null, 0, false, null, null, false, false)
                } else {
                    // Below API 26 the relaunch is a plain recreate(), made while the lifecycle
                    // callbacks are registered.
                    activity.recreate()
                }
            } finally {
                mainHandler.post(UnregisterCallbacksRunnable(application, callbacks))
            }
            return true
        } catch (e: Throwable) {
            // Any throw from posting or relaunching returns false, and the caller then runs
            // recreate() itself.
            return false
        }
    }
}
