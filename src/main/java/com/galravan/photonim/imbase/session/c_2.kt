package com.galravan.photonim.imbase.session

import android.view.KeyEvent
import android.view.View
import app.binding3.PublishBinding
import app.live.action.NoopSecondAction
import app.live.action.ProfileDialogLauncher
import app.live.action.LiveCommentReportAction
import app.live.action.LiveRoomMessageManager
import app.live.callback.RoomLiveManager
import app.login.UserSession
import app.toast.ToastShower
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.ReceiveAvatarWidgetDialog
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.fragment.LiveDetailFragment
import com.normelix.gartalor.live.livechat.StartVoiceChatDialog
import com.normelix.gartalor.local.bean.RoomTextMessage
import com.normelix.gartalor.view.bean.BasicUserNickData
import deviceid.NetworkUtil
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Shared click listener; [kind] selects the branch and [target] must be the type that branch casts
 * to.
 */
class c_2(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // topic feed: the avatar widget dialog's close icon
            5 -> {
                val dialog = target as ReceiveAvatarWidgetDialog
                VdsAgent.lambdaOnClick(v)
                dialog.dismiss()
            }
            // live room: the name of the user on the audio call opens that user's profile card
            6 -> {
                val activity = target as LiveRoomActivity
                VdsAgent.lambdaOnClick(v)
                val userId = RoomLiveManager.callUser?.userId ?: return
                activity.viewModel.kickMicUser(userId, NoopSecondAction, ProfileDialogLauncher(activity.liveDetailFragment))
            }
            // live room, audience: the voice chat button opens the start-voice-chat dialog
            8 -> {
                val fragment = target as LiveDetailFragment
                VdsAgent.lambdaOnClick(v)
                // Without a network the click does nothing, as for the owner's voice chat list.
                if (NetworkUtil.isNetworkConnected()) {
                    val dialog = StartVoiceChatDialog(fragment.liveRoomActivity)
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                }
            }
            // live room: the comment input's send button sends its text to the room; on success
            // the input closes, on failure a toast tells so
            9 -> {
                val manager = target as LiveRoomMessageManager
                VdsAgent.lambdaOnClick(v)
                val popView = manager.commentPopView ?: return
                val text = popView.editContent?.trim() ?: ""
                // Whitespace-only input is not sent: its send button is hidden for it.
                if (text.isEmpty()) {
                    return
                }
                val message = RoomTextMessage(RoomLiveManager.roomId, RoomLiveManager.showId, UserSession.getUserId(),
                    manager.activity.isRoomOwner, "comment", UserSession.getProfileName(), text,
                    popView.input.getSelectedUserInfo()?.map { (id, nick) ->
                        BasicUserNickData().also { it.userId = id; it.nick = nick }
                    })
                message.msgId = UUID.randomUUID().toString()
                val ref = Ref.ObjectRef<RoomTextMessage>()
                ref.element = message
                RoomLiveManager.sendTextMessage(message, LiveCommentReportAction(ref, text, manager)) {
                    ToastShower.showSafely("发送失败")
                }
            }
            // publish screen: the emoji panel's delete key removes the character or emoji before
            // the cursor, as the keyboard's delete key does
            29 -> {
                val binding = target as PublishBinding
                VdsAgent.lambdaOnClick(v)
                binding.contentEdit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                binding.contentEdit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            }
            else -> throw IllegalArgumentException("no click branch $kind")
        }
    }
}
