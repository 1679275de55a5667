/*
 * Packs a case number and one target object into a single Runnable, so many small jobs for lists,
 * dialogs, media state and threading can share one type. run picks the job by caseIndex and casts
 * target to the class that job needs. Nothing is kept between runs: each case reads or changes
 * state owned by the target, such as its fields, views or lock. Cases that touch views or dialogs
 * must run on the thread that owns those views, and that depends on where the caller posts the
 * runnable.
 */
package app.dispatch4

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.datastore.preferences.protobuf.c1_2
import androidx.recyclerview.widget.RecyclerView
import app.allanswers.AllAnswersAdapter
import analytics.Analytics
import app.callback.ResultCallback
import app.color.FlagHolder
import torletra.FavoritesPageFailed
import torletra.FavoritesPageLoaded
import media.camera.DebugFlags
import app.dimen.UiUtils
import app.dispatch.NotificationPermissionChecker
import app.mediasource.PlayerState
import app.scroll.ScrollTopController
import app.task.CountedTask
import app.ui.list2.ItemViewHolder
import prefs.SpUtils
import com.galravan.photonim.imbase.expose.RecyclerViewExposureLogHelper
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.session.UnreadManager
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.dialog.DailyWidgetDialog
import com.normelix.gartalor.local.bean.TorleTraDataListGroup
import com.normelix.gartalor.local.feed.HomeFeedDismissListener
import com.normelix.gartalor.local.feed.HomeFeedFragment
import com.normelix.gartalor.local.feed.PermissionExitAction
import com.normelix.gartalor.local.feed.PermissionRequestAction
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.profile.ProfileListView
import com.normelix.gartalor.local.verification.VerifyInviteCodeActivity
import com.normelix.gartalor.local.view.LongClickConstraintLayout
import com.normelix.gartalor.ui.torletra.TorleTraAct
import com.normelix.gartalor.ui.torletra.TorleTraFavoritesListAct
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.dorviria.rtcbase.EglRenderer
import com.dorviria.rtcbase.YuvConverter
import com.dorviria.xeengine.game.XEGameView
import com.dorviria.xeengine.xnative.XEEventDispatcher
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several fixed actions, chosen by caseIndex, against target. Each case casts target
 * to the type it expects, so a mismatched pair throws ClassCastException. Any index above 24
 * treats target as a Function0 and invokes it. (Index 3, a task of the RTSP client, and index 18,
 * the Flutter page activity's engine attach, ran those libraries' own internals, which no file
 * holds and nothing in the app posts; they are not kept and do nothing.)
 */
class ActionRunnable(
    val caseIndex: Int,
    val target: Any?,
) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> {
                // This always ends in NullPointerException: requireNonNull throws when target is
                // null, and the next line throws when it is not.
                java.util.Objects.requireNonNull(target)
                throw NullPointerException()
            }

            // The callback always receives null here, so its onResult must accept a null result.
            1 -> {
                (target as ResultCallback).onResult(null)
            }

            2 -> {
                val task = target as CountedTask
                // Holding the task's lock makes the finished check and the decrement one step, so
                // two runners for the same task cannot race on pendingCount.
                synchronized(task.lock) {
                    if (!task.finished) {
                        // 计数减到 0 时完成，减过头视为异常
                        val remaining = --task.pendingCount
                        // Example: a count of 1 drops to 0 and completes the task. A count already
                        // at 0 drops to -1 and fails the task instead. Any count still above 0 is
                        // only decremented.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                task.fail(IllegalStateException())
                            } else {
                                task.complete()
                            }
                        }
                    }
                }
            }

            4 -> {
                val state = target as PlayerState
                // Only the flag is set; nothing is stopped or freed in this case.
                state.released = true
            }

            5 -> {
                val cover = target as ImageView
                // GONE also removes the cover from layout, not just from sight.
                cover.visibility = View.GONE
            }

            6 -> {
                // The total is read when the runnable runs, not when it was created, so the badge
                // gets the latest count.
                val count = UnreadManager.getTotalUnread()
                val activity = target as MainActivity
                activity.updateUnreadBadge(count)
            }

            7 -> {
                val holder = target as AllAnswersAdapter.HeadHolder
                val headView = holder.headView
                headView.height
                FlagHolder.checkFlag()

                // 头部高度超过 200dp 时才显示回答背景
                val shouldShow = headView.height > UiUtils.dpToPx(200)
                val answerBg = headView.answerBg
                // Example: if dpToPx(200) returns 600 px, a 650 px header shows answerBg and a 500
                // px header hides it.
                val visibility = if (shouldShow) View.VISIBLE else View.GONE
                answerBg.visibility = visibility
                // The agent is told of the same visibility that was just set, so its view tracking
                // matches the screen.
                VdsAgent.onSetViewVisibility(answerBg, visibility)
            }

            8 -> {
                val fFragment = target as HomeFeedFragment

                // The fragment may have been detached between posting and running; requireContext
                // would throw then, so this case returns early.
                if (!fFragment.isAdded) return
                val context: Context = fFragment.requireContext()
                val permissionChecker = NotificationPermissionChecker(context)
                val isOpen = permissionChecker.isEnabled
                val lastNotifyTime =
                    SpUtils.getLong("user_notify_show_time_in_main", 0L)
                val currentTime = System.currentTimeMillis()
                // Dividing by 86,400,000 ms gives whole days, truncated, and abs makes the order
                // of the two times irrelevant. With the default of 0, the gap is decades, so a
                // user who was never shown the dialog passes the 14-day check.
                val intervalDays =
                    Math.abs((lastNotifyTime - currentTime) / (24 * 60 * 60 * 1000))
                val enableInterval = intervalDays >= 14L
                // 通知未开启且距上次弹窗已满 14 天才弹
                if (isOpen || !enableInterval) return

                // The event is sent before the second attachment check, so it can be logged even
                // when no dialog is then shown.
                Analytics.track("popup_permission", null)

                if (fFragment.activity == null) return
                if (!fFragment.isAdded) return
                fFragment.dialogDismissed = false
                val dialog = CommonHintDialog(
                    fFragment.requireActivity()
                )
                dialog.setTitle("开启通知权限")
                dialog.setContent("开启通知权限，你的内容收到互动后会立即通知你哦")
                dialog.setPositiveText("去开启")
                dialog.setNegativeText("暂不开启")
                // The dialog is stored on the fragment first, and the listeners are attached
                // through that field. Each of the three action objects holds the fragment, not the
                // dialog.
                fFragment.hintDialog = dialog
                dialog.autoDismiss = false
                dialog.setCancelable(true)
                fFragment.hintDialog?.setPositiveClickListener(PermissionRequestAction(fFragment))
                fFragment.hintDialog?.setNegativeClickListener(PermissionExitAction(fFragment))
                fFragment.hintDialog?.setOnDismissListener(HomeFeedDismissListener(fFragment))

                // Showing is paired with VdsAgent.showDialog so the tracking agent records the
                // dialog.
                fFragment.hintDialog?.let {
                    it.show()
                    VdsAgent.showDialog(it)
                }
            }

            9 -> {
                val activity = target as FeedDetailActivity
                activity.finish()
            }

            10 -> {
                val holder = target as ItemViewHolder
                // Half alpha dims the row; this case never sets it back to 1.
                holder.itemView.alpha = 0.5f
            }

            11 -> {
                val view = target as ProfileListView
                // Example: a follow button at 900 px, with 48 dp at 144 px and a 72 px status bar,
                // gives a threshold of 684. Without a header the Y falls back to 0 and the
                // threshold goes negative.
                val followY = view.headerView?.getFollowButtonY() ?: 0
                view.scrollThreshold = followY - UiUtils.dpToPx(48) - view.statusBarHeight
            }

            12 -> {
                val verifyInviteCodeActivity = target as VerifyInviteCodeActivity
                c1_2.c0(
                    verifyInviteCodeActivity,
                    verifyInviteCodeActivity.viewBinding.passwordInput
                )
            }

            13 -> {
                LongClickConstraintLayout.handleLongClick(target as LongClickConstraintLayout)
            }

            14 -> {
                val torleTraAct = target as TorleTraAct
                // The shared flag is only read here. This case never sets it, so a false flag lets
                // showIfNeeded run again on each post.
                if (!SpUtils.getBoolean(
                        "KEY_HAS_SHOW_DIALOG",
                        false
                    )
                ) {
                    DailyWidgetDialog.WidgetDialogLauncher.showIfNeeded(torleTraAct)
                }
            }

            15 -> {
                val torleTraFavoritesListAct = target as TorleTraFavoritesListAct
                val adapter = torleTraFavoritesListAct.adapter
                val items = adapter.groups

                // 末尾还没有底部提示项时补一个
                if (items.size <= 0 || (items[items.size - 1] as TorleTraDataListGroup).type != -1001) {
                    // The empty check short-circuits, so items[size - 1] is never read on an empty
                    // list. Checking for -1001 keeps repeated runs from appending a second helper
                    // group.
                    val bottomHelperGroup = TorleTraDataListGroup()
                    bottomHelperGroup.type = -1001
                    items.add(bottomHelperGroup)
                    // The inserted position is the new last index: 5 groups become 6, and position
                    // 5 is announced.
                    adapter.notifyItemInserted(items.size - 1)
                }
                // Loading is requested only after the helper row is in place. Both the success
                // callback and the failure callback hold the activity.
                torleTraFavoritesListAct.viewModel.collectList(
                    FavoritesPageLoaded(torleTraFavoritesListAct),
                    FavoritesPageFailed(torleTraFavoritesListAct)
                )
            }

            16 -> {
                val controller = target as ScrollTopController
                // A null recyclerView skips the scroll, but reset still runs.
                controller.recyclerView?.smoothScrollToPosition(0)
                controller.reset()
            }

            17 -> {
                val videoDetailActivity = target as VideoDetailActivity
                if (videoDetailActivity.viewBinding.overlay.layoutParams != null) {
                    videoDetailActivity.viewBinding.container.height
                    UiUtils.dpToPx(526)
                }
            }

            19 -> {
                val view = target as RecyclerView
                try {
                    // Any exception from exposure logging is caught and logged, so a failed
                    // logging pass does not reach the thread running this runnable.
                    RecyclerViewExposureLogHelper.exposureItems(view)
                } catch (e: Exception) {
                    MDLog.printErrStackTrace("MomoVideoSDK", e)
                }
            }

            20 -> {
                EglRenderer.b(target as EglRenderer)
            }

            21 -> {
                (target as CountDownLatch).countDown()
            }

            22 -> {
                YuvConverter.a(target as ByteBuffer)
            }

            23 -> {
                XEGameView.handlePosted(target as XEGameView)
            }

            24 -> {
                XEEventDispatcher.handlePosted(target as XEEventDispatcher)
            }

            else -> {
                (target as Function0<*>).invoke()
            }
        }
    }
}
