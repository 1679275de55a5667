package com.galravan.photonim.imbase.session

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.badge.DetailBadgeBase
import app.badge.NetworkErrorAction
import app.click.ActionClickListener
import app.live.callback.CancelVoiceApplyRequest
import app.live.callback.LogApiErrorCallbackWithAction
import app.live.callback.RoomLiveManager
import app.live.callback.UserLiveBanCoroutine
import app.livechat.EmptyCallback
import app.livechat.MuteUserToast
import app.livechat.RecallApplyAction
import app.binding3.CheckBoxEditBinding
import app.toast.ToastUtil
import app.ui.callback.SelectAgreementAndDismiss
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.dialog.LiveBottomProfileDialog
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.livechat.ApplyingVoiceChatDialog
import com.normelix.gartalor.live.livechat.LiveProfileUserAcionDialog
import com.normelix.gartalor.local.feed.detail.dialog.LongScreenShareDlg
import com.normelix.gartalor.local.login.LoginOneStepDialog
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.live.fragment.BaseLiveEnterFragment
import com.normelix.gartalor.local.badge.ObtainBadgeActivity
import com.normelix.gartalor.local.bean.FollowItemBean
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.local.event.OnBadgeStateChangedEvent
import com.normelix.gartalor.local.feed.detail.view.FeedCommentEditView
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.profile.dialog.ProfileReportOrBlackDialog
import com.normelix.gartalor.local.profile.edit.ProfileEditActivity
import com.normelix.gartalor.local.profile.edit.ProfileEditDetailActivity
import feed.share.FeedShareActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Shared click listener; [index] selects the action performed on [target] (and, for index 3, on
 * [extra]). A target of another type than the branch expects throws ClassCastException on click.
 */
class ViewClickRouter @JvmOverloads constructor(
    val index: Int,
    val target: Any,
    val extra: Any? = null
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            2 -> (target as CommonHintDialog).dismiss()

            // The star's avatar in the live room: the same action as the star's name, which the
            // three-argument listener handles with the room.
            3 -> ActionClickListener(3, target, extra!!).onClick(v)

            4 -> {
                // role 0 has no room rights over the user on the card: the more button offers
                // report and block for that user.
                val dialog = target as LiveBottomProfileDialog
                VdsAgent.lambdaOnClick(v)
                val profile = dialog.profile
                val reportDialog = ProfileReportOrBlackDialog(
                    dialog.roomActivity, profile?.blackStatus ?: 0, profile?.profile?.userId ?: ""
                )
                reportDialog.show()
                VdsAgent.showDialog(reportDialog)
            }

            7 -> with(target as BaseLiveEnterFragment) {
                // The title watcher keeps the button disabled while the title is empty.
                LiveRoomActivity.startAsOwner(
                    requireActivity(), viewBinding.title.text.toString(), getLiveType()
                )
            }

            10 -> with(target as ApplyingVoiceChatDialog) {
                // Withdraws this user's pending mic application in the current room.
                VdsAgent.lambdaOnClick(v)
                val room = RoomLiveManager.room
                val params = HashMap<String, Any>()
                params["roomId"] = room?.roomId ?: ""
                params["showId"] = room?.showId ?: ""
                val body = JSONObject(params as Map<*, *>).toString()
                    .toRequestBody("application/json; charset=utf-8".toMediaType())
                val viewModel = liveRoomActivity.viewModel
                viewModel.launchApiWithCallbacks<Any?>(
                    block = CancelVoiceApplyRequest(viewModel, body, null),
                    onSuccess = { if (it != null) RecallApplyAction(this).invoke() },
                    onFailure = LogApiErrorCallbackWithAction(EmptyCallback)
                )
            }

            11 -> with(target as LiveProfileUserAcionDialog) {
                // Mutes the user on the card in this room; the sheet closes without waiting for
                // the result, which MuteUserToast reports.
                VdsAgent.lambdaOnClick(v)
                liveRoomActivity.viewModel.launchApiWithCallbacks<Any?>(
                    block = UserLiveBanCoroutine(
                        userId, "",
                        RoomLiveManager.room?.roomId ?: "",
                        operatorId,
                        RoomLiveManager.room?.showId ?: "",
                        null
                    ),
                    onSuccess = { if (it != null) MuteUserToast() },
                    onFailure = LogApiErrorCallbackWithAction(EmptyCallback)
                )
                dismiss()
            }

            12 -> {
                // Closes the hug guide: the guide view leaves the root it was added to.
                val activity = target as FeedShareActivity<*>
                (activity.getBinding().root as ViewGroup).removeView(activity.guideLayout)
            }

            14 -> {
                val activity = target as ObtainBadgeActivity
                val badgeId = activity.intent.getStringExtra("badge_id") ?: ""
                // Wearing succeeds before the page closes; badge pages listening for the state
                // change reload.
                ViewModelProvider(activity)[DetailBadgeBase::class.java].raiseWearMedal(badgeId, true, {
                    EventBus.getDefault().post(OnBadgeStateChangedEvent())
                    activity.finish()
                }, NetworkErrorAction)
            }

            15 -> {
                // Back only when the toolbar sits in an Activity; any other context ignores it.
                val context = (target as CommonToolBar).context
                if (context is Activity) {
                    context.onBackPressed()
                }
            }

            17 -> (target as LongScreenShareDlg).dismiss()

            19 -> (target as FeedCommentEditView).onSendCommentClick?.invoke()

            21 -> {
                val bean = target as FollowItemBean
                ProfileActivity.Launcher.start(v.context, bean.userId ?: "")
            }

            23 -> with(target as LoginOneStepDialog) {
                // One-tap login starts only with the agreement ticked; otherwise the agreement is
                // asked for first, and agreeing ticks it and starts the login.
                VdsAgent.lambdaOnClick(v)
                if (agreementCheckBox?.isChecked == true) {
                    startAuth()
                } else {
                    val hint = CommonHintDialog(activity)
                    hint.setTitle("用户协议与隐私政策")
                    hint.setContent("请阅读并同意《用户协议》和《隐私政策》后登录")
                    hint.setPositiveText("同意")
                    hint.setNegativeText("不同意")
                    hint.setPositiveClickListener(SelectAgreementAndDismiss(this))
                    hint.setNegativeClickListener { hint.dismiss() }
                    hint.show()
                }
            }

            24 -> with(target as LoginPhoneActivity) {
                // The code login needs the agreement ticked.
                VdsAgent.lambdaOnClick(v)
                if ((viewBinding as CheckBoxEditBinding).agreement.isChecked) {
                    submitLogin()
                } else {
                    ToastUtil.show(0, "请阅读并同意《用户协议》和《隐私政策》")
                }
            }

            26 -> (target as ProfileActivity).finish()

            27 -> {
                val activity = target as ProfileEditActivity
                val profileSimple = activity.profileBean
                // Style 2 edits the intro (style 1, the nick). Nothing opens before the profile
                // has loaded.
                if (profileSimple != null) {
                    val intent = Intent(activity, ProfileEditDetailActivity::class.java)
                    intent.putExtra("profileSimple", profileSimple)
                    intent.putExtra("style", 2)
                    activity.startActivity(intent)
                }
            }

            else -> throw IllegalArgumentException("no click action " + index)
        }
    }
}
