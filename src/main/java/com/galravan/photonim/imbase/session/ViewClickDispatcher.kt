/*
 * Routes one shared click listener to many different screen actions. Each instance pairs an
 * integer code with the object that code works on; onClick switches on the code, casts the object
 * to the type that branch expects and calls into it. Most branches report the click to VdsAgent
 * first. They then dismiss a dialog, start a screen, post an EventBus event or pass the user's
 * input to a view model. The listener keeps no state of its own: everything read or changed lives
 * on the target or on objects reached from the view, so whoever builds it must pair each code with
 * the matching target type.
 */
package com.galravan.photonim.imbase.session

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.view.View
import org.greenrobot.eventbus.EventBus
import app.click.DisLikePopWindow
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.CommonAlertDlg
import com.normelix.gartalor.dialog.FirstCommentDialog
import com.normelix.gartalor.dialog.LiveBottomProfileDialog
import com.normelix.gartalor.imagebroswer.AvatarEditeDetailActivity
import com.normelix.gartalor.imagebroswer.ImageDetailActivity
import com.normelix.gartalor.live.fragment.LiveDetailFragment
import com.normelix.gartalor.live.livechat.ApplyingVoiceChatDialog
import com.normelix.gartalor.live.livechat.StartVoiceChatDialog
import com.normelix.gartalor.live.livechat.VoiceChatListDialog
import com.normelix.gartalor.local.answer.AnswerItemView
import com.normelix.gartalor.local.badge.LocalUserBadgeActivity
import com.normelix.gartalor.local.badge.ObtainBadgeActivity
import com.normelix.gartalor.local.bean.DraftBean
import com.normelix.gartalor.local.bean.FeedDetailBanner
import com.normelix.gartalor.local.common.CommonEditToolBar
import com.normelix.gartalor.local.draft.DraftListActivity
import com.normelix.gartalor.local.event.MyTabDrawerOpen
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.feed.header.view.MomentPostBarView
import com.normelix.gartalor.local.login.LoginOneStepDialog
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.local.main.ProfileFragment
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.profile.dialog.ProfileReportOrBlackDialog
import com.normelix.gartalor.local.profile.edit.ProfileEditActivity
import com.normelix.gartalor.local.profile.edit.ProfileEditDetailActivity
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.local.publish.dialog.GuideDialog
import com.normelix.gartalor.local.publish.dialog.PublishChooseTopicDialog
import com.normelix.gartalor.local.publish.search.PublishSearchUserView
import com.normelix.gartalor.local.publish.view.PublishSelectTopicView
import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.DataEvent
import app.binding3.CheckBoxEditBinding
import app.binding3.EditToolbarBinding
import app.draft.DraftDeleteAction
import app.color.FlagHolder
import app.live.action.LiveRoomMessageManager
import deviceid.NetworkUtil
import app.toast.ToastUtil
import app.profile2.IntroSaveHandler
import app.profile2.NickSaveHandler
import app.profile2.NoopAction4
import app.profile2.NoopAction5
import app.live.callback.RoomLiveManager
import app.deeplink.ModuleRouter
import app.toast.ToastShower
import app.livechat.StartVoiceChatAction

/** Click listener that runs the action selected by [type] on [target]. */
class ViewClickDispatcher(val type: Int, val target: Any) : View.OnClickListener {

    /**
     * Each branch casts target to its own type, so target must match what the branch for type
     * expects or the cast throws ClassCastException. Any type outside 0 to 28 falls to the last
     * branch and is cast to PublishSelectTopicView. Every branch except 0 reports the click to
     * VdsAgent before acting. (Type 15, a feed detail action-bar refresh that nothing posts and
     * no member holds, is not kept; it falls to the last branch too.)
     */
    override fun onClick(view: View) {
        // The code and target are fixed at construction, so one listener instance runs the same
        // branch on every click, and repeated clicks repeat the whole action.
        when (type) {
            0 -> {
                // Code 0 hands the whole click, view included, to SessionFragment.handleClick, so
                // any analytics reporting for it is left to that method.
                SessionFragment.handleClick(target as SessionFragment, view)
            }
            1 -> {
                val commonAlertDlg = target as CommonAlertDlg
                VdsAgent.lambdaOnClick(view)
                commonAlertDlg.dismiss()
            }
            2 -> {
                val disLikePopWindow = target as DisLikePopWindow
                VdsAgent.lambdaOnClick(view)
                // The feed id is sent as content_id in the event's property map, built from the
                // pair array with the spread operator.
                val pairs = arrayOf(Pair("content_id", disLikePopWindow.feedId))
                Analytics.track("unlike_content_click", mapOf(*pairs))
                ToastShower.showSafely("反馈成功，将为你减少推荐这类内容")
                // The order matters: the dislike reason is posted and the feed is marked deleted
                // before dismiss, so both calls still run against a live pop-up.
                disLikePopWindow.postDisLike("DISLIKE_CONTENT")
                disLikePopWindow.postFeedDeleted()
                disLikePopWindow.dismiss()
            }
            3 -> {
                val firstCommentDialog = target as FirstCommentDialog
                VdsAgent.lambdaOnClick(view)
                firstCommentDialog.dismiss()
            }
            4 -> {
                val liveBottomProfileDialog = target as LiveBottomProfileDialog
                VdsAgent.lambdaOnClick(view)
                liveBottomProfileDialog.jumpToProfile()
            }
            5 -> {
                val avatarEditeDetailActivity = target as AvatarEditeDetailActivity
                VdsAgent.lambdaOnClick(view)
                // Both bounds are checked because the two lists are rotated and indexed together;
                // if currentIndex is out of range for either list, neither list changes and no
                // avatar is applied.
                if (avatarEditeDetailActivity.currentIndex() < avatarEditeDetailActivity.imageList.size && avatarEditeDetailActivity.currentIndex() < avatarEditeDetailActivity.styleDetails.size) {
                    val size = avatarEditeDetailActivity.currentIndex() + 1
                    // Worked example: with currentIndex 1 and three images, size is 2 and
                    // startIndex is 2, so [a, b, c] becomes [c, a, b]. On the last image,
                    // currentIndex 2 gives size 3, which is not below 3, so startIndex is 0 and
                    // nothing rotates.
                    val startIndex = if (size < avatarEditeDetailActivity.imageList.size) size else 0
                    // Rotate both lists so that the next item comes first.
                    if (startIndex > 0) {
                        val imageList = avatarEditeDetailActivity.imageList
                        val arrayList = (startIndex until imageList.size).mapTo(ArrayList()) { imageList[it] }
                        (0 until startIndex).mapTo(arrayList) { imageList[it] }
                        // clear followed by addAll reorders the existing list objects in place.
                        // The adapter and anything else holding these same lists therefore see the
                        // new order without being handed new lists.
                        imageList.clear()
                        imageList.addAll(arrayList)
                    }
                    if (startIndex > 0) {
                        val styleDetails = avatarEditeDetailActivity.styleDetails
                        val arrayList2 = (startIndex until styleDetails.size).mapTo(ArrayList()) { styleDetails[it] }
                        (0 until startIndex).mapTo(arrayList2) { styleDetails[it] }
                        styleDetails.clear()
                        styleDetails.addAll(arrayList2)
                    }
                    // After rotation the item that followed the current one sits at index 0. With
                    // startIndex 0, index 0 is the original first item.
                    avatarEditeDetailActivity.applyAvatarItem(avatarEditeDetailActivity.styleDetails[0])
                }
                // These two calls run even when the bounds check fails, so the pager always
                // returns to page 0 without animation.
                avatarEditeDetailActivity.adapter.notifyDataSetChanged()
                avatarEditeDetailActivity.viewPager.setCurrentItem(0, false)
                // The singleton is created lazily. The second null check inside the lock stops two
                // racing threads from each creating an instance.
                // This is posted after the lists are reordered, so subscribers see the new order.
                EventBus.getDefault().post(DataEvent("KEY_UPDATE_AVATAR_EDITE", ""))
            }
            6 -> {
                val imageDetailActivity = target as ImageDetailActivity
                VdsAgent.lambdaOnClick(view)
                imageDetailActivity.showShareDialog()
            }
            7 -> {
                val liveDetailFragment = target as LiveDetailFragment
                VdsAgent.lambdaOnClick(view)
                // With no network the click does nothing at all: the red dot stays visible and no
                // dialog opens.
                if (NetworkUtil.isNetworkConnected()) {
                    val redDot = liveDetailFragment.viewBinding.bottomStartAudioRedDot
                    // 8 is View.GONE. VdsAgent is told about the visibility change right after it
                    // is set.
                    redDot.visibility = 8
                    VdsAgent.onSetViewVisibility(redDot, 8)
                    FlagHolder.checkFlagAlt()
                    val voiceChatListDialog = VoiceChatListDialog(liveDetailFragment.liveRoomActivity)
                    // The new dialog is stored on the fragment and then read back from it. Show
                    // only runs if that field is non-null when it is read back.
                    liveDetailFragment.voiceChatDialog = voiceChatListDialog
                    voiceChatListDialog.setCanceledOnTouchOutside(false)
                    val dialog = liveDetailFragment.voiceChatDialog
                    if (dialog != null) {
                        dialog.show()
                        VdsAgent.showDialog(dialog)
                    }
                }
            }
            8 -> {
                val liveRoomMessageManager = target as LiveRoomMessageManager
                VdsAgent.lambdaOnClick(view)
                liveRoomMessageManager.showCommentInput()
            }
            9 -> {
                val applyingVoiceChatDialog = target as ApplyingVoiceChatDialog
                VdsAgent.lambdaOnClick(view)
                applyingVoiceChatDialog.dismiss()
            }
            10 -> {
                val startVoiceChatDialog = target as StartVoiceChatDialog
                VdsAgent.lambdaOnClick(view)
                FlagHolder.checkFlagAlt()
                val checked = startVoiceChatDialog.isChecked
                val liveRoomActivity = startVoiceChatDialog.liveRoomActivity
                // The checkbox state is copied to liveRoomActivity.isInitialized before the
                // permission request, so any code that reads that flag during the request already
                // sees the new value.
                liveRoomActivity.isInitialized = checked
                RoomLiveManager.requestPermissions(liveRoomActivity, checked, StartVoiceChatAction(startVoiceChatDialog))
                // The dialog is dismissed as soon as the request call returns, not after the
                // permissions are granted. StartVoiceChatAction still keeps a reference to it.
                startVoiceChatDialog.dismiss()
            }
            11 -> {
                val answerItemView = target as AnswerItemView
                VdsAgent.lambdaOnClick(view)
                val context = answerItemView.context
                // A missing badge, user info, source or feed detail becomes an empty id, so the
                // badge screen always starts, even when it gets empty strings.
                val id = answerItemView.feedDetail?.source?.userInfo?.badgeWorn?.id ?: ""
                val userId = answerItemView.feedDetail?.source?.userInfo?.userId ?: ""
                LocalUserBadgeActivity.Launcher.start(context, id, userId, "detail_feed")
            }
            12 -> {
                val obtainBadgeActivity = target as ObtainBadgeActivity
                VdsAgent.lambdaOnClick(view)
                obtainBadgeActivity.finish()
            }
            13 -> {
                val commonEditToolBar = target as CommonEditToolBar
                VdsAgent.lambdaOnClick(view)
                // If the toolbar's context is not an Activity, for example a wrapped context, the
                // click is silently ignored.
                if (commonEditToolBar.context is Activity) {
                    val context2 = commonEditToolBar.context
                    (context2 as Activity).onBackPressed()
                }
            }
            14 -> {
                val draftBean = target as DraftBean
                VdsAgent.lambdaOnClick(view)
                // The DraftListActivity comes from the clicked view's context, not from the
                // target. If the view sits in any other context, nothing happens.
                if (view.context is DraftListActivity) {
                    val draftListActivity = view.context as DraftListActivity
                    // The shared confirm dialog gets a new positive listener on each click, so
                    // confirming deletes the draft clicked most recently.
                    draftListActivity.confirmDialog.setPositiveClickListener(DraftDeleteAction(draftBean, draftListActivity))
                    val confirmDialog = draftListActivity.confirmDialog
                    confirmDialog.show()
                    VdsAgent.showDialog(confirmDialog)
                }
            }
            16 -> {
                val momentPostBarView = target as MomentPostBarView
                VdsAgent.lambdaOnClick(view)
                // Hides the post bar with View.GONE, so it gives up its layout space.
                momentPostBarView.visibility = 8
                VdsAgent.onSetViewVisibility(momentPostBarView, 8)
            }
            17 -> {
                // The generic parameter types are erased at run time, so this cast only checks
                // that target is a one-argument function. A function that expects a different
                // parameter type fails only when it is invoked.
                val listener = target as (View) -> Unit
                VdsAgent.lambdaOnClick(view)
                listener.invoke(view)
            }
            18 -> {
                val feedDetailBanner = target as FeedDetailBanner
                VdsAgent.lambdaOnClick(view)
                // Navigation to the banner's action URI happens before the click is tracked with
                // the banner's id and title.
                ModuleRouter.gotoUriFromApp(feedDetailBanner.action)
                Analytics.trackBannerClick(feedDetailBanner.id, feedDetailBanner.title)
            }
            19 -> {
                val loginOneStepDialog = target as LoginOneStepDialog
                VdsAgent.lambdaOnClick(view)
                // The dialog is dismissed first and its activity is then used to launch the phone
                // login screen, so that activity must still be usable after dismiss.
                loginOneStepDialog.dismiss()
                LoginPhoneActivity.Launcher.launch(loginOneStepDialog.activity)
            }
            20 -> {
                val loginPhoneActivity = target as LoginPhoneActivity
                VdsAgent.lambdaOnClick(view)
                val text = (loginPhoneActivity.viewBinding as CheckBoxEditBinding).editPhone.text
                // Only the length is checked: any text of exactly 11 characters passes, whatever
                // characters it contains. Null or any other length shows a toast and sends
                // nothing.
                if (text == null || text.length != 11) {
                    ToastUtil.show(0, "请输入正确手机号")
                } else {
                    val currentViewModel = loginPhoneActivity.viewModel
                    // The text is read again from the binding here rather than reused. If the view
                    // model is null, no SMS request is sent and no message is shown.
                    currentViewModel?.smsSend((loginPhoneActivity.viewBinding as CheckBoxEditBinding).editPhone.text.toString(), "login")
                }
            }
            21 -> {
                val profileFragment = target as ProfileFragment
                VdsAgent.lambdaOnClick(view)
                // The author info is reloaded before MyTabDrawerOpen(true) is posted to
                // subscribers.
                profileFragment.loadAuthorInfo()
                EventBus.getDefault().post(MyTabDrawerOpen(true))
            }
            22 -> {
                val profileActivity = target as ProfileActivity
                VdsAgent.lambdaOnClick(view)
                val localProfile = profileActivity.profile
                // A null profile, or a profile with logout not equal to true, goes on to open the
                // report or block dialog.
                if (localProfile?.profile?.logout == true) {
                    ToastShower.showSafely("该用户已注销")
                } else {
                    // When profile is null, blackStatus defaults to 0 before being passed to the
                    // dialog along with the uid.
                    val blackStatus = profileActivity.profile?.blackStatus ?: 0
                    val profileReportOrBlackDialog = ProfileReportOrBlackDialog(profileActivity, blackStatus, profileActivity.uid)
                    profileReportOrBlackDialog.show()
                    VdsAgent.showDialog(profileReportOrBlackDialog)
                }
            }
            23 -> {
                val profileEditActivity = target as ProfileEditActivity
                VdsAgent.lambdaOnClick(view)
                val profileSimple = profileEditActivity.profileBean
                // With no loaded profileBean, the click does nothing.
                if (profileSimple != null) {
                    val intent = Intent(profileEditActivity, ProfileEditDetailActivity::class.java)
                    intent.putExtra("profileSimple", profileSimple)
                    // Style 1 is passed to the detail screen; branch 24 there uses isIntroStyle to
                    // choose between saving the intro and saving the nickname.
                    intent.putExtra("style", 1)
                    profileEditActivity.startActivity(intent)
                }
            }
            24 -> {
                val profileEditDetailActivity = target as ProfileEditDetailActivity
                VdsAgent.lambdaOnClick(view)
                // Both paths read the same edit view and differ only in the map key (intro or
                // nick) and in the success handler passed to editProfile.
                val introStyle = profileEditDetailActivity.isIntroStyle()
                var content: String? = null
                if (introStyle) {
                    val text2 = (profileEditDetailActivity.viewBinding as EditToolbarBinding).profileEditView.text
                    if (text2 != null) {
                        // The text is trimmed, so content is null only when the view's text is
                        // null. Whitespace-only input is sent as an empty string.
                        content = text2.toString().trim()
                    }
                    if (content != null) {
                        val currentViewModel2 = profileEditDetailActivity.viewModel
                        // The map is mutable and holds a single entry. If the view model is null,
                        // no save is sent.
                        currentViewModel2?.editProfile(mutableMapOf(Pair("intro", content)), IntroSaveHandler(profileEditDetailActivity), NoopAction4)
                    }
                } else {
                    val text3 = (profileEditDetailActivity.viewBinding as EditToolbarBinding).profileEditView.text
                    if (text3 != null) {
                        content = text3.toString().trim()
                    }
                    if (content != null) {
                        val currentViewModel3 = profileEditDetailActivity.viewModel
                        // The nickname path mirrors the intro path, using NickSaveHandler and
                        // NoopAction5 as its handlers.
                        currentViewModel3?.editProfile(mutableMapOf(Pair("nick", content)), NickSaveHandler(profileEditDetailActivity), NoopAction5)
                    }
                }
            }
            25 -> {
                val publishActivity = target as PublishActivity
                VdsAgent.lambdaOnClick(view)
                // Closing the publish screen goes through onBackPressed, so any back handling the
                // activity defines still runs.
                publishActivity.onBackPressed()
            }
            26 -> {
                val guideDialog = target as GuideDialog
                VdsAgent.lambdaOnClick(view)
                guideDialog.dismiss()
            }
            27 -> {
                val publishChooseTopicDialog = target as PublishChooseTopicDialog
                VdsAgent.lambdaOnClick(view)
                publishChooseTopicDialog.showHotTopics()
            }
            28 -> {
                val publishSearchUserView = target as PublishSearchUserView
                VdsAgent.lambdaOnClick(view)
                val updateEditListener = publishSearchUserView.updateEditListener
                if (updateEditListener != null) {
                    // Passes "@" to the listener so the edit field can react as if a mention were
                    // typed. If no listener is set, the click does nothing.
                    updateEditListener.invoke("@")
                }
            }
            else -> {
                // Every code not matched above, negative ones included, lands here, so a
                // mismatched target shows up as a ClassCastException on this line.
                val publishSelectTopicView = target as PublishSelectTopicView
                VdsAgent.lambdaOnClick(view)
                val addTopicBtnClick = publishSelectTopicView.addTopicBtnClick
                if (addTopicBtnClick != null) {
                    // The add-topic callback takes no arguments and is skipped when null.
                    addTopicBtnClick.invoke()
                }
            }
        }
    }
}
