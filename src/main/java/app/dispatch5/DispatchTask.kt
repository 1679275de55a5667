/*
 * Runs one deferred action per instance when the Runnable executes, choosing it by kind and
 * applying it to target. The task holds only kind and target, so every effect lands on the target
 * or on process-wide objects such as EventBus, the clipboard and UserSession, which are read at
 * run time rather than when the task was built. Kinds 13 to 15 and else delegate to the target
 * type's static handlePosted. The rest work inline, mostly dismissing dialogs, finishing
 * activities or starting view-model requests, and most of them skip the work when a view model,
 * dialog or view is null.
 */
package app.dispatch5

import android.app.Activity
import app.anim3.ClipboardHelper
import app.click.AutoDismissPopup
import app.color.FlagHolder
import media.camera.DebugFlags
import app.dispatch4.DispatchAdapter
import app.imagebrowser.ImagePagerAdapter
import app.login.UserSession
import app.setting.SettingAdapter
import app.splash.SplashController
import app.topic.TopicCategoryLoader
import app.topic.TopicLoadFailureHandler
import app.verification.IgnoreFailureCallback
import app.verification.InviteCodeFillAction
import app.verification.InviteCodeVerifier
import app.verification.InviteErrorLogger
import app.verification.NullCheckCallback
import com.normelix.gartalor.MuaApplication
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.topic.TopicHotListFragment
import com.normelix.gartalor.local.topic.TopicSearchResultFragment
import com.normelix.gartalor.local.verification.VerifyInviteCodeActivity
import com.normelix.gartalor.view.CommonLoadingDialog
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseActivity
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.data.OnActStop
import com.dorviria.rtcbase.SurfaceTextureHelper
import com.dorviria.xeengine.game.XEGameView
import com.dorviria.xeengine.xnative.XEEventDispatcher
import com.yo.wrapper_imagebrowser.ImageItemLayout
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import wishverify.WishVerifier

/**
 * One Runnable multiplexes many posted actions: kind picks the action and fixes the type target
 * must have, and a mismatch throws ClassCastException at run time. Kinds 0, 1 and 10 have no
 * branch, so they fall to else along with every unlisted kind, and target must then be a
 * WishVerifier. (Kinds 0 and 1 were the OAID SDK's and the media player's own posted tasks, which
 * those libraries keep inside themselves; nothing in the app posts them.)
 */
class DispatchTask constructor(val kind: Int, val target: Any?) : java.lang.Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val autoDismissPopup = target as AutoDismissPopup
                autoDismissPopup.dismiss()
            }

            3 -> {
                // The task holds the Ref box, not the dialog, so it dismisses whatever dialog the
                // box holds when run executes, even one assigned after posting; a null element is
                // skipped.
                val loadingDialogRef = target as Ref.ObjectRef<*>
                val commonLoadingDialog = loadingDialogRef.element as CommonLoadingDialog?
                if (commonLoadingDialog != null) {
                    commonLoadingDialog.dismiss()
                }
            }

            4 -> {
                val feedDetailActivity = target as FeedDetailActivity
                feedDetailActivity.finish()
            }

            5 -> {
                val settingAdapter = target as SettingAdapter
                // Position 11 is fixed, so items needs at least 12 entries or get throws
                // IndexOutOfBoundsException; the row's right text is overwritten before the list
                // is redrawn.
                val settingItem = settingAdapter.items.get(11)
                settingItem.showRightText = "0M"
                settingAdapter.notifyDataSetChanged()
                // The loading dialog belongs to the adapter's activity and is dismissed only after
                // the list refresh; a null one is skipped.
                val commonLoadingDialog = settingAdapter.activity.loadingDialog
                if (commonLoadingDialog != null) {
                    commonLoadingDialog.dismiss()
                }
            }

            6 -> {
                val splashController = target as SplashController
                FlagHolder.checkFlagAlt()
                splashController.mViewBinding.footerLayout.removeView(splashController.viewBinding.root)
            }

            7 -> {
                val topicHotListFragment = target as TopicHotListFragment
                val defaultIndex = TopicHotListFragment.DEFAULT_INDEX
                val topicCategoryViewModel = topicHotListFragment.hotViewModel
                if (topicCategoryViewModel != null) {
                    val scene = topicHotListFragment.scene
                    // The request sends the fragment's scene, and the view model's key as userId.
                    val map = mapOf("scene" to scene, "userId" to topicCategoryViewModel.key)
                    // The loader and the failure handler are built around the same view model
                    // instance.
                    topicCategoryViewModel.launchApi(true, { TopicCategoryLoader(map, topicCategoryViewModel).load() }, TopicLoadFailureHandler(topicCategoryViewModel))
                }
            }

            8 -> {
                val topicSearchResultFragment = target as TopicSearchResultFragment
                val defaultState = TopicSearchResultFragment.DEFAULT_STATE
                val topicSearchHeaderView = topicSearchResultFragment.headerView
                if (topicSearchHeaderView != null) {
                    topicSearchHeaderView.showKeyboard()
                }
            }

            9 -> {
                val verifyInviteCodeActivity = target as VerifyInviteCodeActivity
                val defaultValue = VerifyInviteCodeActivity.DEFAULT_VALUE
                val verificationViewModel = verifyInviteCodeActivity.viewModel
                if (verificationViewModel != null) {
                    // The invite code is whatever the clipboard holds when the task runs, not when
                    // it was posted.
                    val clipboardText = ClipboardHelper.getClipboardText()
                    val inviteCodeFillAction = InviteCodeFillAction(verifyInviteCodeActivity)
                    val ignoreFailureCallback = IgnoreFailureCallback
                    val context = MuaApplication.context
                    val token = UserSession.getToken()
                    // smsToken and uid are also read from UserSession at run time.
                    val map2 = mapOf("inviteCode" to clipboardText, "smsToken" to token, "oneKeyToken" to "", "uid" to UserSession.getUserId())
                    // The same IgnoreFailureCallback object goes to both NullCheckCallback and
                    // InviteErrorLogger, and InviteCodeFillAction is bound to this activity.
                    verificationViewModel.launchApiWithCallbacks(true, InviteCodeVerifier(verificationViewModel, map2, null), NullCheckCallback(inviteCodeFillAction, ignoreFailureCallback), InviteErrorLogger(ignoreFailureCallback))
                }
            }

            11 -> {
                val flutterBoostFragment = target as FlutterBoostFragment
                if (DebugFlags.enabled) {
                    flutterBoostFragment.toString()
                }
                val platformPlugin = flutterBoostFragment.platformPlugin
                // A null platformPlugin fails with AssertionError instead of being skipped.
                if (platformPlugin == null) {
                    throw AssertionError()
                }
                platformPlugin.updateSystemUiOverlays()
            }

            12 -> {
                val baseActivity = target as BaseActivity
                val defaultStatus = BaseActivity.DEFAULT_STATUS
                // The stop event carries the activity itself with its exposureTime and pageName,
                // and is posted to EventBus's default instance, where any subscriber for OnActStop
                // receives it.
                EventBus.getDefault().post(OnActStop(baseActivity.exposureTime, baseActivity, baseActivity.pageName))
            }

            13 -> {
                // Kinds 13 to 15 keep no logic here; each passes the cast target to its own type's
                // static handlePosted.
                SurfaceTextureHelper.handlePosted(target as SurfaceTextureHelper)
            }

            14 -> {
                XEGameView.handlePosted(target as XEGameView)
            }

            15 -> {
                XEEventDispatcher.handlePosted(target as XEEventDispatcher)
            }

            16 -> {
                val imageItemLayout = target as ImageItemLayout
                // Close the hosting activity once more than 200 ms have passed since the last tap
                if (imageItemLayout.isSingleTap && 200 < Math.abs(System.currentTimeMillis() - imageItemLayout.lastTapTime)) {
                    // This cast chain needs the callback to be a DispatchAdapter whose target is
                    // an ImagePagerAdapter; a context that is not an Activity is left alone.
                    val context = ((imageItemLayout.callback as DispatchAdapter).target as ImagePagerAdapter).context
                    if (context is Activity) {
                        context.finish()
                    }
                }
                // The scheduled flag is cleared on both paths, whether or not the activity was
                // finished.
                imageItemLayout.isTapScheduled = false
            }

            else -> {
                WishVerifier.handlePosted(target as WishVerifier)
            }
        }
    }
}
