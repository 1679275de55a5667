/*
 * Routes click events from many unrelated screens through one View.OnClickListener. Each
 * ViewClickHandler is built with an integer type code and a target object, and onClick picks a
 * branch by that code, then casts the target to the class that branch expects. Codes 0 and 1
 * forward to static handlers on ChatBaseActivity and SessionFragment. Codes 2 through 28 run
 * inline logic: dismissing dialogs, opening activities, toggling the live-room mic, following or
 * unfollowing, or starting identity verification. Any other code is treated as a ShareDialog, so
 * type and target must be paired when the listener is created, because the casts are only checked
 * when a click arrives.
 */
package com.galravan.photonim.imbase.chat

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.alipay.face.api.ZIMFacade
import com.galravan.photonim.imbase.session.SessionFragment
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.MuaApplication
import com.normelix.gartalor.dialog.AppRatingDialog
import com.normelix.gartalor.dialog.LiveBottomProfileDialog
import com.normelix.gartalor.dialog.RemainAvatarWidgetDialog
import com.normelix.gartalor.dialog.StopAppAlertDialog
import com.normelix.gartalor.live.floatview.EnFloatingView
import com.normelix.gartalor.live.fragment.LiveDetailFragment
import com.normelix.gartalor.live.livechat.EditLiveInfoDialog
import com.normelix.gartalor.live.livechat.LiveProfileUserAcionDialog
import com.normelix.gartalor.live.livechat.VoiceChatListDialog
import com.normelix.gartalor.local.badge.LocalUserBadgeActivity
import com.normelix.gartalor.local.bean.MedalDetail
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.feed.HomeFeedFragment
import com.normelix.gartalor.local.feed.detail.view.FeedDetailBottomActionItemView
import com.normelix.gartalor.local.login.LoginEditProfileActivity
import com.normelix.gartalor.local.profile.ProfileHeaderView
import com.normelix.gartalor.local.profile.dialog.ProfileReportOrBlackDialog
import com.normelix.gartalor.local.profile.edit.ProfileEditActivity
import com.normelix.gartalor.local.rule.HertownRuleListActivity
import com.normelix.gartalor.local.rule.RuleCardActivity
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicFeedListHead
import com.normelix.gartalor.local.topic.TopicListActivity
import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.local.view.FollowButton
import com.normelix.gartalor.local.view.ProfileFollowButton
import com.normelix.gartalor.share.view.ShareDialog
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData
import com.normelix.gartalor.ui.search.SearchActivity
import app.binding3.EditProfileBinding
import app.binding3.LiveRoomBinding
import app.deeplink.ModuleRouter
import app.dimen.UiUtils
import app.dispatch4.ActionRunnable2
import app.profile2.AvatarPickCallback as ProfileAvatarPickCallback
import app.color.FlagHolder
import app.live.floating.FloatingWindowController
import app.follow.callbacks.NoOpFollowAction8
import app.follow.callbacks.ProfileUnfollowCallback
import kotlin.jvm.internal.Ref
import app.live.action.ApiErrorIgnoreHandler
import app.live.action.LiveRoomMessageManager
import app.live.action.LiveSwitchFlagAction
import app.live.callback.RoomLiveManager
import app.ui.callback.AvatarPickCallback
import app.net.RouterNavigator
import app.profile.callback.LocalProfilePresenter
import app.router.ServiceLocator
import app.login.UserSession
import app.share3.ShareOptionClickListener
import prefs.SpUtils
import app.toast.ToastShower
import app.toast.ToastUtil
import app.publish.TopicIntentSetter
import app.verification.ErrorLogger
import app.verification.VerifyFailHandler
import app.verification.VerifyParamsDispatcher
import app.verification.VerifyParamsFetcher
import app.verification.VerifyParamsHandler
import java.util.HashMap
import navigation.page.PageRouter

/**
 * type selects the branch and is read on each click. target is the object that branch casts to its
 * own class, so a mismatched pair throws ClassCastException only at click time. A null target
 * fails every cast except the one for code 12, which casts to a nullable MedalDetail.
 */
class ViewClickHandler(val type: Int, val target: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // Codes 0 and 1 skip VdsAgent.lambdaOnClick here and pass both the target and the
            // clicked view to the static handler on the target's own class.
            0 -> ChatBaseActivity.handleClick(target as ChatBaseActivity, view)
            1 -> SessionFragment.handleViewClick(target as SessionFragment, view)
            2 -> {
                target as AppRatingDialog
                VdsAgent.lambdaOnClick(view)
                // Records a "dislike" review click and closes the rating dialog, then opens an
                // in-app chat deep link whose query carries a fixed uid and a prefilled hint.
                AppRatingDialog.trackReviewClick("dislike")
                target.dismiss()
                ModuleRouter.gotoUriFromApp("sampleapp://chat?uid=10000&hint=请输入你的建议")
            }
            3 -> {
                target as LiveBottomProfileDialog
                VdsAgent.lambdaOnClick(view)
                target.dismiss()
                // Nick and uid fall back to empty strings when the dialog has no profile or no
                // nested profile, so the delayed runnable always receives non-null values.
                val nickName = target.profile?.profile?.nick ?: ""
                val uid = target.profile?.profile?.userId ?: ""
                // The dialog is dismissed first and the follow-up work is posted 200 ms later on
                // the room's infoLayout, so it runs on the UI thread after the dismissal. The cast
                // requires the room activity's viewBinding to be a LiveRoomBinding.
                val activity = target.roomActivity
                (activity.viewBinding as LiveRoomBinding).infoLayout.postDelayed(
                    ActionRunnable2(
                        activity, 2, nickName, uid
                    ), 200
                )
            }
            4 -> {
                target as RemainAvatarWidgetDialog
                VdsAgent.lambdaOnClick(view)
                // Finishes the host activity first, then dismisses the dialog that was shown over
                // it.
                target.activity.finish()
                target.dismiss()
            }
            5 -> {
                target as StopAppAlertDialog
                VdsAgent.lambdaOnClick(view)
                // Opens the web page through the deep-link router before dismissing the alert.
                ModuleRouter.gotoUriFromApp("sampleapp://web?url=https://www.sample.example" + "/app/mk/app-official/exportData.html?_bid=1003964&prefersFullscreenPresent=false")
                target.dismiss()
            }
            6 -> {
                target as EnFloatingView
                VdsAgent.lambdaOnClick(view)
                // The work is done by the static EnFloatingView.sendRoomInfo.
                EnFloatingView.sendRoomInfo()
            }
            7 -> {
                target as LiveDetailFragment
                VdsAgent.lambdaOnClick(view)

                // The new state is the inverse of micMuted: a muted mic (true) gives enable =
                // true, and an unmuted one gives false. The value is boxed in a Ref.BooleanRef so
                // LiveSwitchFlagAction receives the same box rather than a copy. Its current value
                // is also passed as the last argument, together with the room and show ids held by
                // RoomLiveManager.
                val enable = Ref.BooleanRef()
                enable.element = !target.micMuted
                target.liveRoomActivity.viewModel.setMuteState(
                    1,
                    RoomLiveManager.roomId,
                    RoomLiveManager.showId,
                    LiveSwitchFlagAction(enable),
                    ApiErrorIgnoreHandler,
                    enable.element
                )
            }
            8 -> {
                val manager = target as LiveRoomMessageManager
                VdsAgent.lambdaOnClick(view)
                val act = manager.activity
                FlagHolder.checkFlagAlt()
                // While callState is 2 the live room cannot be minimised; a toast is shown and
                // onClick returns before anything changes.
                if (act.callState == 2) {
                    ToastShower.showSafely("正在与主播连线，不支持收起直播")
                    return
                }
                // When there is no room or no starInfo, nothing happens and the live activity
                // stays open.
                val starInfo = RoomLiveManager.room?.starInfo
                if (starInfo != null) {
                    // A missing userId, nick or avatar becomes an empty string in the ProfileData
                    // handed to the floating window.
                    val anchor = ProfileData()
                    anchor.userId = starInfo.userId ?: ""
                    anchor.nick = starInfo.nick ?: ""
                    anchor.avatar = starInfo.avatar ?: ""

                    // The anchor's video view is looked up by anchorId. The cast is to a nullable
                    // SurfaceView, so a missing entry passes null instead of throwing.
                    FloatingWindowController.showFloatingView(
                        anchor,
                        RoomLiveManager.videoViews[RoomLiveManager.anchorId] as SurfaceView?
                    )
                    // room is cleared only after its starInfo has been read. The analytics call
                    // below reads anchorId, roomId and showId rather than room.
                    RoomLiveManager.room = null
                    Analytics.track(
                        "mini_live", Analytics.buildParams(
                            RoomLiveManager.anchorId,
                            RoomLiveManager.roomId,
                            RoomLiveManager.showId
                        )
                    )
                    // The live activity finishes only on this path, after the floating view is
                    // shown and the event is tracked.
                    act.finish()
                }
            }
            9 -> {
                target as EditLiveInfoDialog
                VdsAgent.lambdaOnClick(view)
                // Codes 9, 10 and 11 only dismiss their dialog.
                target.dismiss()
            }
            10 -> {
                target as LiveProfileUserAcionDialog
                VdsAgent.lambdaOnClick(view)
                target.dismiss()
            }
            11 -> {
                target as VoiceChatListDialog
                VdsAgent.lambdaOnClick(view)
                target.dismiss()
            }
            12 -> {
                // A null target or a null id opens the badge page with an empty badge id. The page
                // is always opened for the current user with the "my_badge" source.
                val detail = target as MedalDetail?
                VdsAgent.lambdaOnClick(view)
                val context = view.context
                val badges = detail?.id ?: ""
                LocalUserBadgeActivity.Launcher.start(
                    context, badges, UserSession.getUserId(),
                    "my_badge"
                )
            }
            13 -> {
                target as HomeFeedFragment
                VdsAgent.lambdaOnClick(view)
                // The is_from_search_icon flag is stored before SearchActivity starts, and the
                // intent carries has_animator = true. The context comes from the fragment's
                // searchView.
                SpUtils.put(true, "is_from_search_icon")
                val ctx = target.searchView.context
                val action = Intent(ctx, SearchActivity::class.java)
                ctx.startActivity(action.putExtra("has_animator", true))
                Analytics.track("click_search", null)
            }
            14 -> {
                target as FeedDetailBottomActionItemView
                VdsAgent.lambdaOnClick(view)
                // A zero lastClickTime marks that no tap has been accepted yet, so the first tap
                // always passes. lastClickTime only moves on an accepted tap, so the gap is
                // measured from the last accepted one. With animDuration 300 and a tap accepted at
                // 1000, a tap at 1250 is dropped, and one at 1301 runs the listener with the
                // current selected value.
                val clickTime = System.currentTimeMillis()
                // ignore taps that come too soon after the previous one
                if (target.lastClickTime == 0L || clickTime - target.lastClickTime > target.animDuration) {
                    target.lastClickTime = clickTime
                    // onActionClickListener may be null; then an accepted tap only updates
                    // lastClickTime.
                    target.onActionClickListener?.invoke(target.selected)
                }
            }
            15 -> {
                target as LoginEditProfileActivity
                VdsAgent.lambdaOnClick(view)
                // Opens the photo picker with an AvatarPickCallback bound to this activity to
                // receive the result. Code 19 makes the same call with the same arguments.
                SelectPhotoHelper.getPicture(
                    target,
                    AvatarPickCallback(target),
                    true,
                    true,
                    1,
                    true,
                    1
                )
            }
            16 -> {
                target as LocalProfilePresenter
                VdsAgent.lambdaOnClick(view)
                // blackStatus defaults to 0 when no profile is loaded. The dialog is built with
                // the presenter's activity and targetUid, and the same instance is reported to
                // VdsAgent.showDialog after show.
                val state = target.profile?.blackStatus ?: 0
                val dlg: ProfileReportOrBlackDialog = ProfileReportOrBlackDialog(
                    target.activity, state, target.targetUid
                )
                dlg.show()
                VdsAgent.showDialog(dlg)
            }
            17 -> {
                target as ProfileData
                VdsAgent.lambdaOnClick(view)
                val entityMap = HashMap<String, Any?>()
                // The followListPage route receives style = 1 and the target profile's userId.
                entityMap["style"] = 1
                entityMap["userId"] = target.userId
                PageRouter.open(view.context, "followListPage", entityMap)
            }
            18 -> {
                target as ProfileHeaderView
                VdsAgent.lambdaOnClick(view)
                val context: Context = target.getContext()
                val bean = target.profile
                // Passes the header's current profile as the "profile" extra and starts
                // ProfileEditActivity from the header view's own context.
                val intent = Intent(context, ProfileEditActivity::class.java)
                intent.putExtra("profile", bean)
                context.startActivity(intent)
            }
            19 -> {
                target as ProfileEditActivity
                VdsAgent.lambdaOnClick(view)
                // Same picker call as code 15, but results go to the AvatarPickCallback imported
                // under the alias ProfileAvatarPickCallback, not the ui one.
                SelectPhotoHelper.getPicture(
                    target, ProfileAvatarPickCallback(target), true, true, 1, true, 1
                )
            }
            20 -> {
                target as HertownRuleListActivity
                VdsAgent.lambdaOnClick(view)
                // Codes 20, 21 and 22 only finish their activity.
                target.finish()
            }
            21 -> {
                target as RuleCardActivity
                VdsAgent.lambdaOnClick(view)
                target.finish()
            }
            22 -> {
                target as NewTopicFeedListActivity
                VdsAgent.lambdaOnClick(view)
                target.finish()
            }
            23 -> {
                target as TopicFeedListActivity
                VdsAgent.lambdaOnClick(view)
                FlagHolder.checkFlagAlt()

                // While a post is publishing, another publish is refused with a toast and onClick
                // returns.
                if (target.publishing) {
                    ToastUtil.show(0, "有内容正在发布，请稍候")
                    return
                }

                // With no topicInfo the click goes no further. Otherwise a fresh TopicInfo is
                // filled from it, mapping topicIcon into icon, and login and certification then
                // decide where the user goes.
                if (target.topicInfo != null) {
                    val topicInfo = TopicInfo()
                    topicInfo.topicId = target.topicInfo!!.topicId
                    topicInfo.name = target.topicInfo!!.name
                    topicInfo.icon = target.topicInfo!!.topicIcon
                    if (UserSession.isLoggedIn()) {
                        if (UserSession.isCertified()) {
                            // Logged in and certified: the publish screen opens with source
                            // "topic". TopicIntentSetter is applied to the intent before it
                            // starts, and a slide-in-from-bottom animation replaces the default
                            // transition.
                            val callback = TopicIntentSetter(topicInfo)
                            val intent = android.content.Intent(
                                target, com.normelix.gartalor.local.publish.LocalPublishActivity::class.java
                            )
                            intent.putExtra("source", "topic")
                            callback.invoke(intent)
                            target.startActivity(intent)
                            target.overridePendingTransition(
                                com.talvetra.mk.bussiness.R.anim.anim_slide_in_from_bottom,
                                com.normelix.gartalor.R.anim.anim_no
                            )
                        } else {
                            // Logged in but not certified: the RouterNavigator service opens "2"
                            // instead of the publish screen.
                            ServiceLocator.get(RouterNavigator::class.java)
                                .openUrl("2")
                        }
                    } else {
                        // Not logged in: the login dispatch screen opens, and certification is not
                        // checked.
                        target.startActivity(
                            android.content.Intent(
                                target, com.normelix.gartalor.local.login.LoginDispatchActivity::class.java
                            )
                        )
                    }
                } else FlagHolder.checkFlagAlt()
            }
            24 -> {
                target as TopicFeedListHead
                VdsAgent.lambdaOnClick(view)
                // A null onBackClick makes this click a no-op.
                target.onBackClick?.invoke()
            }
            25 -> {
                target as TopicListActivity
                VdsAgent.lambdaOnClick(view)
                target.clearSearchInput()
            }
            26 -> {
                target as VerificationActivity
                VdsAgent.lambdaOnClick(view)
                // The error layout is hidden on every tap, before the repeat check, so even a
                // dropped tap clears an earlier error.
                val errorLayout = (target.viewBinding as EditProfileBinding).errorLayout
                errorLayout.setVisibility(8)
                VdsAgent.onSetViewVisibility(errorLayout, 8)
                // Math.abs means a clock that moved back by up to a second also counts as a
                // repeat.
                val curTime = System.currentTimeMillis()
                // ignore repeated taps within one second
                if (Math.abs(
                        curTime - VerificationActivity.unusedTimestamp
                    ) <= 1000
                ) return
                // unusedTimestamp is static on VerificationActivity, so the one-second window is
                // shared by all instances, and only accepted taps update it. Taps at 4500, 5000
                // and 5600 run the first, drop the second, and run the third, because 5600 − 4500
                // is over 1000.
                VerificationActivity.unusedTimestamp = curTime
                // When fromSrc is "9", the phone-change path runs at once, without reading the
                // name and id inputs.
                if (TextUtils.equals(target.fromSrc, "9")) {
                    Analytics.track("start_check_button_click", null)
                    target.submitChangePhone()
                    return
                }
                // name and idNumber come from the nameInput and bioInput fields, with null text
                // becoming an empty string. A blank value in either field stops the click without
                // any message.
                target.name = (target.viewBinding as EditProfileBinding)
                    .nameInput.text.let { it?.toString() } ?: ""
                target.idNumber = (target.viewBinding as EditProfileBinding)
                    .bioInput.text.let { it?.toString() } ?: ""

                FlagHolder.checkFlagAlt()
                if (target.name.isBlank()) return
                if (target.idNumber.isBlank()) return
                if (TextUtils.equals(target.fromSrc, "9")) {
                    target.submitChangePhone()
                    return
                }
                // When unusedFlag is set, the click stops before any request is built.
                if (target.unusedFlag) return
                val viewModel = target.verificationViewModel
                val name = target.name
                val idNum = target.idNumber
                // Both handlers are bound to this activity. The same VerifyFailHandler instance is
                // given to VerifyParamsDispatcher and to ErrorLogger.
                val paramsHandler = VerifyParamsHandler(target)
                val failHandler = VerifyFailHandler(target)

                FlagHolder.checkFlagAlt()

                val context: Context =
                    MuaApplication.context
                // Meta info is read with the application context, and a null result becomes an
                // empty string before it is passed to the fetcher.
                val metaInfo: String = ZIMFacade.getMetaInfos(context) ?: ""
                "metaInfo:".plus(metaInfo)

                FlagHolder.checkFlagAlt()
                // The fetcher is built from this view model plus name, id number and meta info,
                // with null as its last argument. It is passed with the dispatcher and the error
                // logger, after a leading true.
                viewModel.launchApiWithCallbacks(
                    true,
                    VerifyParamsFetcher(
                        viewModel,
                        name,
                        idNum,
                        metaInfo,
                        null
                    ),
                    VerifyParamsDispatcher(
                        paramsHandler,
                        failHandler
                    ),
                    ErrorLogger(failHandler)
                )
            }
            27 -> {
                target as FollowButton
                VdsAgent.lambdaOnClick(view)
                // initViewModels runs before the relation is checked. "follow" and "both" unfollow,
                // "fans" and "none" open a chat, and any other value does nothing.
                target.initViewModels()
                when (target.relation) {
                    "follow" -> {
                        target.unfollow()
                    }
                    "fans" -> {
                        ChatBaseActivity.startActivity(
                            target.context,
                            1,
                            target.targetUserId,
                            null,
                            "",
                            "",
                            "",
                            false
                        )
                    }
                    "both" -> {
                        target.unfollow()
                    }
                    "none" -> {
                        ChatBaseActivity.startActivity(
                            target.context,
                            1,
                            target.targetUserId,
                            null,
                            "",
                            "",
                            "",
                            false
                        )
                    }
                    else -> {
                    }
                }
            }
            28 -> {
                target as ProfileFollowButton
                VdsAgent.lambdaOnClick(view)
                // When canClick is false, only unClickableTips is shown; initViewModels is not
                // called and the relation is not read.
                if (!target.canClick) {
                    ToastUtil.show(0, target.unClickableTips)
                } else {
                    target.initViewModels()
                    // Same relation mapping as code 27, but unfollowing goes through
                    // followViewModel with ProfileUnfollowCallback and NoOpFollowAction8. A null
                    // followViewModel leaves "follow" and "both" taps doing nothing.
                    when (target.relation) {
                        "follow" -> {
                            target.followViewModel?.unfollow(
                                target.targetUserId,
                                target.source,
                                "",
                                "",
                                ProfileUnfollowCallback(target),
                                NoOpFollowAction8
                            )
                        }
                        "fans" -> {
                            ChatBaseActivity.startActivity(
                                target.context,
                                1,
                                target.targetUserId,
                                null,
                                "",
                                "",
                                "",
                                false
                            )
                        }
                        "both" -> {
                            target.followViewModel?.unfollow(
                                target.targetUserId,
                                target.source,
                                "",
                                "",
                                ProfileUnfollowCallback(target),
                                NoOpFollowAction8
                            )
                        }
                        "none" -> {
                            ChatBaseActivity.startActivity(
                                target.context,
                                1,
                                target.targetUserId,
                                null,
                                "",
                                "",
                                "",
                                false
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
            else -> {
                // Any type outside 0 to 28 lands here, so a wrong code with a target that is not a
                // ShareDialog throws ClassCastException at click time.
                target as ShareDialog
                VdsAgent.lambdaOnClick(view)
                val activity = target.activity
                if (activity != null) {
                    // The same two-item array is given to setItems and to
                    // ShareOptionClickListener, together with the share dialog, so the listener's
                    // item positions match the shown list.
                    val header = arrayOf("举报", "取消")
                    // The option list is built on the share dialog's activity rather than on the
                    // dialog itself, and it is only shown when that activity is not null.
                    val dialog = AlertDialog.Builder(activity)
                        .setItems(
                            header, ShareOptionClickListener(
                                header, target
                            )
                        )
                        .create()
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                }
                // The share dialog is dismissed in both cases, after the option list, if any, has
                // been shown.
                UiUtils.dismissDialogSafely(target)
            }
        }
    }

}
