/*
 * Builds the live room's detail page over a LiveRoomActivity and keeps its controls in step with
 * the room state in RoomLiveManager. onCreateView inflates the layout, resolves every required
 * view into a VideoDetailBinding, and throws naming the first id it cannot resolve. onViewCreated
 * then fills the shared LiveRoomMessageManager controller with views found through the activity,
 * sets up the message list with a background span-parsing thread, and wires the bottom buttons by
 * whether the user owns the room. refreshBottomButtons and showTopMsg redraw the bottom controls
 * and the pinned message later, and onDestroy detaches the controller and stops the parsing
 * thread. Everything that reads viewBinding needs onCreateView to have run first.
 */
package com.normelix.gartalor.live.fragment

import app.live.action.BottomSpaceDecoration
import app.live.action.LiveDetailClickListener
import app.live.action.LiveMessageListener
import app.live.action.LiveRoomMessageManager
import app.live.action.SendBtnListener
import app.live.action.SendButtonVisibilityAction
import app.live.action.SendRoomInfoAction
import app.live.action.TopMsgClickListener
import android.os.Bundle
import android.os.HandlerThread
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding3.VideoDetailBinding
import app.live.callback.RoomLiveManager
import app.color.DebouncedClickListener
import logging.DebugLog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.normelix.gartalor.R
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.livechat.EditLiveInfoDialog
import com.normelix.gartalor.live.livechat.VoiceChatListDialog
import com.normelix.gartalor.live.view.BottomFadingNestedScrollView
import com.normelix.gartalor.live.view.ClickLoveAnimView
import com.normelix.gartalor.local.bean.TopMsg
import com.normelix.gartalor.local.view.TextFollowButton
import com.normelix.gartalor.ui.video.commnet.LiveSendCommentPopView
import com.normelix.gartalor.view.EmojiTextView
import app.dimen.UiUtils
import app.dispatch4.CompositeListener
import extension.updateMargins
import livechat.BatcherScrollListener
import livechat.ChatCache
import livechat.LiveChatAdapter
import livechat.MessageBatcher
import app.login.UserSession
import app.mention.MentionUtils
import org.json.JSONArray
import org.json.JSONObject
import prefs.ActivityRef
import app.ui2.DisplayUtils
import app.videocomment.AtDataViewModel
import kotlin.jvm.internal.Ref

/**
 * Fragment for one room's detail page, built with the activity it serves rather than through a
 * no-argument constructor. The activity is used both directly and through controller, which is
 * created with the same activity. VdsAgent is told about pause, resume, hidden changes and
 * visibility hints.
 */
@Instrumented
class LiveDetailFragment(private val activity: LiveRoomActivity) : Fragment() {

    /** The room this page belongs to, for the actions that work on it. */
    val liveRoomActivity: LiveRoomActivity
        get() = activity
    companion object {
        const val ZERO = 0
    }
    /**
     * Mute state as last drawn on the audio button by refreshBottomButtons, true when the muted
     * icon is showing. It is written in both the owner branch and the call-user branch.
     */
    var micMuted: Boolean=false
    /**
     * Camera state as last drawn by refreshBottomButtons, true when the closed-camera icon is
     * showing. Only the call-user branch writes it, so for an owner it keeps its last value.
     */
    var cameraMuted: Boolean=false
    /**
     * Created with the fragment, before any view exists. onViewCreated fills its view fields, list
     * adapter, bottom sheet and parse handler. onDestroy detaches it from the activity and
     * releases what it set up.
     */
    val controller = LiveRoomMessageManager(activity)
    /**
     * Must be set before onViewCreated runs to be notified. It is called with the root view at the
     * end of onViewCreated, once the message list is ready for the room's messages.
     */
    var viewCreatedListener: ViewCreatedListener? = null
    /**
     * Assigned only at the end of onCreateView, after every required view has resolved. Any read
     * before that throws, because the property is lateinit.
     */
    lateinit var viewBinding: VideoDetailBinding
    var editLiveInfoDialog: EditLiveInfoDialog? = null
    var voiceChatDialog: VoiceChatListDialog? = null

    /**
     * Redraws the bottom camera and audio controls for one of three cases, checked in this order.
     * If the user owns the room, only the audio icon changes, taken from RoomLiveManager.myMic. If
     * the user is the current call user, the three frames are shown and their icons follow that
     * user's flags. Otherwise the three frames are hidden. For example, a call user with
     * cameraMute true and micMute false gets the closed-camera and disabled switch-camera icons
     * and the unmuted audio icon, leaving cameraMuted true and micMuted false.
     */
    fun refreshBottomButtons() {
        // Read once, so the identity check and the mute flags below come from the same object.
        val leftUser = RoomLiveManager.callUser

        DebugLog.log()

        // Ownership is tested first, so an owner who is also the call user takes this branch and
        // keeps frame visibility as onViewCreated set it.
        if (activity.isRoomOwner) {
            val mic = RoomLiveManager.myMic
            // A missing mic entry counts as unmuted: the plain audio icon is drawn and micMuted
            // becomes false.
            micMuted = if (mic != null && mic.micMute) {
                viewBinding.bottomChangeAudioImage.background = activity.getDrawable(R.drawable.ic_user_change_audio_mute)
                true
            } else {
                viewBinding.bottomChangeAudioImage.background = activity.getDrawable(R.drawable.ic_user_change_audio)
                false
            }
            DebugLog.log()
        } else if (TextUtils.equals(leftUser?.user?.userId, UserSession.getUserId())) {
            // onViewCreated hides these three frames for every non-owner, so this branch is the
            // one that shows them again. TextUtils.equals also treats two nulls as equal, so with
            // no call user and a null session id this branch runs and every flag reads as unmuted.
            viewBinding.bottomChangeCameraFrame.visibility = View.VISIBLE
            viewBinding.bottomChangeAudioFrame.visibility = View.VISIBLE
            viewBinding.bottomCameraOpenFrame.visibility = View.VISIBLE

            // The comparison with true makes a null user or flag fall to the unmuted icons.
            cameraMuted = if (leftUser?.cameraMute == true) {
                viewBinding.bottomCameraOpenImage.background = activity.getDrawable(R.drawable.ic_live_camera_close)
                viewBinding.bottomChangeCameraImage.background = activity.getDrawable(R.drawable.ic_user_change_camera_disable)
                true
            } else {
                viewBinding.bottomCameraOpenImage.background = activity.getDrawable(R.drawable.ic_live_camera_open)
                viewBinding.bottomChangeCameraImage.background = activity.getDrawable(R.drawable.ic_user_change_camera)
                false
            }

            // Same rule for the microphone: only an explicit true draws the muted icon.
            micMuted = if (leftUser?.micMute == true) {
                viewBinding.bottomChangeAudioImage.background = activity.getDrawable(R.drawable.ic_user_change_audio_mute)
                true
            } else {
                viewBinding.bottomChangeAudioImage.background = activity.getDrawable(R.drawable.ic_user_change_audio)
                false
            }
            DebugLog.log()
            DebugLog.log()
        } else {
            DebugLog.log()
            // Reached by viewers who are neither owner nor call user; this hides the controls a
            // previous call-user refresh may have shown.
            viewBinding.bottomChangeCameraFrame.visibility = View.GONE
            viewBinding.bottomChangeAudioFrame.visibility = View.GONE
            viewBinding.bottomCameraOpenFrame.visibility = View.GONE
        }
    }


    /**
     * Shows the pinned top message, or hides it when [flag] is false.
     */
    fun showTopMsg(data: TopMsg, flag: Boolean) {
        DebugLog.log()
        data.toString()
        DebugLog.log()
        // When hiding, the method returns before touching anything else, so name, text and the
        // unpin button keep their previous content until the next show.
        if (!flag) {
            viewBinding.topMsgLinear.visibility = View.GONE
            return
        }
        viewBinding.topMsgLinear.visibility = View.VISIBLE
        // The pin's author is shown with an @ prefix, for example nick "Ann" becomes "@Ann".
        viewBinding.topMsgName.text = "@${data.nick}"

        // One list is handed to both mention-span calls and both applyEmojiSpans calls below, so
        // the same list object reaches both text views.
        val excludeRangeList = arrayListOf<EmojiTextView.ExcludeRange>()
        val messageText: TextView? = viewBinding.topMsgText
        // The watcher only reads the text and the view's line count, line height, spacing and
        // height around DebugLog calls. It changes nothing in the text or the layout.
        messageText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s.toString()
                DebugLog.log()
                viewBinding.topMsgText.lineCount
                DebugLog.log()
                viewBinding.topMsgText.lineHeight
                DebugLog.log()
                viewBinding.topMsgText.lineSpacingExtra
                DebugLog.log()
                viewBinding.topMsgText.height
                DebugLog.log()
            }
        })

        // The text area is capped at two lines of the pin text and a sliver of a third: 36dp for the
        // 13sp text at the normal font size, grown with the text at a larger one.
        (viewBinding.msgFadingNestedScrollview.layoutParams as ConstraintLayout.LayoutParams)
            .matchConstraintMaxHeight = (viewBinding.topMsgText.textSize * 36 / 13).toInt()

        // Mention spans for the hidden twin view. Each of the two calls starts from its own
        // SpannableString of data.text, with topMsgText as the view argument both times.
        val text = MentionUtils.addMentionSpansInternal(activity,
            viewBinding.topMsgText,
            SpannableString(data.text),
            data.ats,
            true,
            excludeRangeList)
        // topMsgTextInvisiable gets the same mention and emoji treatment as the visible text.
        viewBinding.topMsgTextInvisiable.applyEmojiSpans(text, excludeRangeList)

        // Second build for the visible view, again from a fresh SpannableString, so the twin's
        // spanned text is not reused here.
        val text1 = MentionUtils.addMentionSpansInternal(activity,
            viewBinding.topMsgText,
            SpannableString(data.text),
            data.ats,
            true,
            excludeRangeList)
        // The visible text is set after the max-height cap above, so its layout pass, and the
        // doOnLayout line count below, happen under the new cap.
        viewBinding.topMsgText.applyEmojiSpans(text1, excludeRangeList)
        // A new pin starts at its first line, wherever the last one was scrolled.
        viewBinding.msgFadingNestedScrollview.scrollTo(0, 0)

        // More than 2 lines enables the fading edge; 1 or 2 lines disable it. For example, 3 lines
        // turn it on and 2 turn it off. The count is read once the new text is laid out.
        viewBinding.topMsgText.doOnLayout {
            var lines  = viewBinding.topMsgText.lineCount
            if (lines > 2) {
                viewBinding.msgFadingNestedScrollview.setVerticalFadingEdgeEnabled(true)
            }else{
                viewBinding.msgFadingNestedScrollview.setVerticalFadingEdgeEnabled(false)
            }
        }

        // Role 0 in a known room hides the unpin button with INVISIBLE, which keeps its space in
        // the row. A null room, or any other role, takes the else branch and shows it.
        if (RoomLiveManager.room != null && RoomLiveManager.room?.role == 0 ){
            viewBinding.untopFrame.visibility = View.INVISIBLE
        }else{
            // The click payload is a one-element array holding the first mention only. For
            // example, ats of u1/"A" and u2/"B" gives [{"userId":"u1","nick":"A"}], and null or
            // empty ats gives [{}]. With org.json, a null userId or nick leaves that key out.
            val userArray = JSONArray()
            val userObj = JSONObject()

            if (data.ats?.isNotEmpty() == true){
                userObj.put("userId" , data.ats?.get(0)?.userId)
                userObj.put("nick" , data.ats?.get(0)?.nick)
            }

            userArray.put(userObj)

            viewBinding.untopFrame.visibility = View.VISIBLE
            // The array is passed inside a Ref.ObjectRef together with the pin, 0 and this
            // fragment. DebouncedClickListener wraps the handler, and each show replaces the
            // previous click listener.
            viewBinding.untopFrame.setOnClickListener(DebouncedClickListener(
                TopMsgClickListener(data, 0, Ref.ObjectRef<JSONArray>().apply { element = userArray }, this)))
        }
    }

    /**
     * Requires each id in the chain below to resolve inside the inflated layout. id is set to each
     * id before its lookup, so the exception at the end names the first id that came back null.
     * For example, if top_msg_name is missing, the message ends with that id's full resource name
     * in package:type/entry form.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // With a null parent and attachToRoot false, the view is returned unattached, and the
        // root's layout_ attributes are not turned into layout params here.
        val view = inflater.inflate(R.layout.activity_live_detail, null, false)
        // id of the view being looked up, reported when it is missing
        var id = R.id.barrier
        if ((c1_2.F(R.id.barrier, view) as Barrier?) != null) {
            id = R.id.bottom_camera_open_frame
            val bottomCameraOpenFrame = c1_2.F(R.id.bottom_camera_open_frame, view) as FrameLayout?
            if (bottomCameraOpenFrame != null) {
                id = R.id.bottom_camera_open_image
                val bottomCameraOpenImage = c1_2.F(R.id.bottom_camera_open_image, view) as ImageView?
                if (bottomCameraOpenImage != null) {
                    id = R.id.bottom_change_audio_frame
                    val bottomChangeAudioFrame = c1_2.F(R.id.bottom_change_audio_frame, view) as FrameLayout?
                    if (bottomChangeAudioFrame != null) {
                        id = R.id.bottom_change_audio_image
                        val bottomChangeAudioImage = c1_2.F(R.id.bottom_change_audio_image, view) as ImageView?
                        if (bottomChangeAudioImage != null) {
                            id = R.id.bottom_change_camera_frame
                            val bottomChangeCameraFrame = c1_2.F(R.id.bottom_change_camera_frame, view) as FrameLayout?
                            if (bottomChangeCameraFrame != null) {
                                id = R.id.bottom_change_camera_image
                                val bottomChangeCameraImage = c1_2.F(R.id.bottom_change_camera_image, view) as ImageView?
                                if (bottomChangeCameraImage != null) {
                                    id = R.id.bottom_input_layout
                                    // Some ids, such as this one, are checked only for presence
                                    // and are not passed to the binding, yet a missing one still
                                    // fails the whole inflation.
                                    if ((c1_2.F(R.id.bottom_input_layout, view) as LinearLayoutCompat?) != null) {
                                        id = R.id.bottom_input_textview
                                        if ((c1_2.F(R.id.bottom_input_textview, view) as TextView?) != null) {
                                            id = R.id.bottom_save_notice_frame
                                            val bottomSaveNoticeFrame = c1_2.F(R.id.bottom_save_notice_frame, view) as FrameLayout?
                                            if (bottomSaveNoticeFrame != null) {
                                                id = R.id.bottom_save_notice_image
                                                if ((c1_2.F(R.id.bottom_save_notice_image, view) as ImageView?) != null) {
                                                    id = R.id.bottom_send_comment_popview
                                                    // The comment pop view must exist in this layout,
                                                    // and onViewCreated later finds it again through the
                                                    // activity by the same id.
                                                    if ((c1_2.F(R.id.bottom_send_comment_popview, view) as LiveSendCommentPopView?) != null) {
                                                        id = R.id.bottom_start_audio_layout
                                                        val bottomStartAudioLayout = c1_2.F(R.id.bottom_start_audio_layout, view) as ConstraintLayout?
                                                        if (bottomStartAudioLayout != null) {
                                                            id = R.id.bottom_start_audio_red_dot
                                                            val bottomStartAudioRedDot = c1_2.F<View>(R.id.bottom_start_audio_red_dot, view)
                                                            if (bottomStartAudioRedDot != null) {
                                                                id = R.id.click_like_view
                                                                if ((c1_2.F(R.id.click_like_view, view) as ClickLoveAnimView?) != null) {
                                                                    id = R.id.comment_frame
                                                                    if ((c1_2.F(R.id.comment_frame, view) as FrameLayout?) != null) {
                                                                        id = R.id.like_num_text
                                                                        val likeNumText = c1_2.F(R.id.like_num_text, view) as TextView?
                                                                        if (likeNumText != null) {
                                                                            id = R.id.live_room_bottom_linear
                                                                            val liveRoomBottomLinear = c1_2.F<View>(R.id.live_room_bottom_linear, view)
                                                                            if (liveRoomBottomLinear != null) {
                                                                                id = R.id.live_room_top_linear
                                                                                val liveRoomTopLinear = c1_2.F<View>(R.id.live_room_top_linear, view)
                                                                                if (liveRoomTopLinear != null) {
                                                                                    id = R.id.msg_fading_nested_scrollview
                                                                                    val msgFadingNestedScrollview = c1_2.F(R.id.msg_fading_nested_scrollview, view) as BottomFadingNestedScrollView?
                                                                                    if (msgFadingNestedScrollview != null) {
                                                                                        id = R.id.online_num_text
                                                                                        val onlineNumText = c1_2.F(R.id.online_num_text, view) as TextView?
                                                                                        if (onlineNumText != null) {
                                                                                            id = R.id.open_small_live
                                                                                            if ((c1_2.F(R.id.open_small_live, view) as ImageView?) != null) {
                                                                                                id = R.id.recycler_view
                                                                                                // recycler_view is required here but not bound.
                                                                                                // onViewCreated fetches it through the activity for
                                                                                                // controller.
                                                                                                if ((c1_2.F(R.id.recycler_view, view) as RecyclerView?) != null) {
                                                                                                    id = R.id.right_view
                                                                                                    val rightView = c1_2.F<View>(R.id.right_view, view)
                                                                                                    if (rightView != null) {
                                                                                                        // The root is cast only here, midway through the
                                                                                                        // chain. A root that is not a ConstraintLayout fails
                                                                                                        // with a ClassCastException rather than the
                                                                                                        // missing-view exception.
                                                                                                        val root = view as ConstraintLayout
                                                                                                        id = R.id.small_window
                                                                                                        val smallWindow = c1_2.F(R.id.small_window, view) as FrameLayout?
                                                                                                        if (smallWindow != null) {
                                                                                                            id = R.id.title_layout
                                                                                                            val titleLayout = c1_2.F(R.id.title_layout, view) as FrameLayout?
                                                                                                            if (titleLayout != null) {
                                                                                                                id = R.id.title_textview
                                                                                                                val titleTextview = c1_2.F(R.id.title_textview, view) as TextView?
                                                                                                                if (titleTextview != null) {
                                                                                                                    id = R.id.title_top_image
                                                                                                                    val titleTopImage = c1_2.F(R.id.title_top_image, view) as ImageView?
                                                                                                                    if (titleTopImage != null) {
                                                                                                                        id = R.id.top_msg_linear
                                                                                                                        val topMsgLinear = c1_2.F(R.id.top_msg_linear, view) as LinearLayoutCompat?
                                                                                                                        if (topMsgLinear != null) {
                                                                                                                            id = R.id.top_msg_name
                                                                                                                            val topMsgName = c1_2.F(R.id.top_msg_name, view) as TextView?
                                                                                                                            if (topMsgName != null) {
                                                                                                                                id = R.id.top_msg_text
                                                                                                                                val topMsgText = c1_2.F(R.id.top_msg_text, view) as EmojiTextView?
                                                                                                                                if (topMsgText != null) {
                                                                                                                                    id = R.id.top_msg_text_invisiable
                                                                                                                                    val topMsgTextInvisiable = c1_2.F(R.id.top_msg_text_invisiable, view) as EmojiTextView?
                                                                                                                                    if (topMsgTextInvisiable != null) {
                                                                                                                                        id = R.id.unread_tv
                                                                                                                                        if ((c1_2.F(R.id.unread_tv, view) as TextView?) != null) {
                                                                                                                                            id = R.id.untop_frame
                                                                                                                                            val untopFrame = c1_2.F(R.id.untop_frame, view) as FrameLayout?
                                                                                                                                            if (untopFrame != null) {
                                                                                                                                                id = R.id.user_top_avatar
                                                                                                                                                val userTopAvatar = c1_2.F(R.id.user_top_avatar, view) as AppCompatImageView?
                                                                                                                                                if (userTopAvatar != null) {
                                                                                                                                                    id = R.id.user_top_avatar_frame
                                                                                                                                                    val userTopAvatarFrame = c1_2.F(R.id.user_top_avatar_frame, view) as FrameLayout?
                                                                                                                                                    if (userTopAvatarFrame != null) {
                                                                                                                                                        id = R.id.user_top_follow_button
                                                                                                                                                        val userTopFollowButton = c1_2.F(R.id.user_top_follow_button, view) as TextFollowButton?
                                                                                                                                                        if (userTopFollowButton != null) {
                                                                                                                                                            id = R.id.user_top_name
                                                                                                                                                            val userTopName = c1_2.F(R.id.user_top_name, view) as TextView?
                                                                                                                                                            if (userTopName != null) {
                                                                                                                                                                // root fills two binding slots, the root and the
                                                                                                                                                                // layout itself. Everything else is in the order the
                                                                                                                                                                // chain resolved it.
                                                                                                                                                                this.viewBinding = VideoDetailBinding(root, bottomCameraOpenFrame, bottomCameraOpenImage, bottomChangeAudioFrame, bottomChangeAudioImage, bottomChangeCameraFrame, bottomChangeCameraImage, bottomSaveNoticeFrame, bottomStartAudioLayout, bottomStartAudioRedDot, likeNumText, liveRoomBottomLinear, liveRoomTopLinear, msgFadingNestedScrollview, onlineNumText, rightView, root, smallWindow, titleLayout, titleTextview, titleTopImage, topMsgLinear, topMsgName, topMsgText, topMsgTextInvisiable, untopFrame, userTopAvatar, userTopAvatarFrame, userTopFollowButton, userTopName)
                                                                                                                                                                return this.viewBinding.root
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null; id still holds that lookup's id.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
    /**
     * Undoes onViewCreated's wiring in this order: the activity stops routing messages to
     * controller, the parsing thread's looper stops, the chat caches are emptied, and the bottom
     * sheet is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cleared first, so the activity no longer hands messages to a controller whose parse
        // thread is about to stop.
        controller.activity.messageListener = null
        val looper = controller.adapter.asyncLooper
        // Null when onViewCreated never ran, in which case nothing is quit. Looper.quit drops any
        // parse messages still queued without running them.
        looper?.quit()
        // The ChatCache instance is shared, so clearing its three caches affects every user of
        // them, not just this fragment.
        val cache = ChatCache.lazyInstance.value
        cache.stringCache.clear()
        cache.intCache.clear()
        cache.secondaryCache.clear()
        // The bottom sheet built in onViewCreated is released last; if it was never built, nothing
        // is called.
        controller.bottomSheet?.release()
    }
    override fun onPause() {
        super.onPause()
        // Reports the pause to VdsAgent after the framework's own handling.
        VdsAgent.onFragmentPause(this)
    }

    /**
     * Runs after onCreateView, so viewBinding is set, but most views for controller are found
     * through the activity instead. The layout and message plumbing are set up first, then the
     * activity's message listener, then the role-dependent buttons, and the listener callback runs
     * last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // adjust top position
        val adjustHeight = DisplayUtils.getStatusBarHeight(viewBinding.root.context)
        // The top bar is pulled up by the status bar height plus 5dp using a negative top margin.
        // For example, if getStatusBarHeight returns 72 and dpToPx(5) returns 15, the margin is
        // -87.
        viewBinding.liveRoomTopLinear.updateMargins(top = -adjustHeight - UiUtils.dpToPx(5))

        // Setup view
        controller.commentPopView = controller.activity.findViewById(R.id.bottom_send_comment_popview)
        controller.commentContainer = controller.activity.findViewById(R.id.comment_frame)

        // Scoped to the activity, so this AtDataViewModel is shared with anything else using the
        // activity as owner, and it outlives this fragment's view.
        val viewModel = ViewModelProvider(controller.activity)[AtDataViewModel::class.java]
        // Each step in this group is skipped when the pop view or its input was not found.
        controller.commentPopView?.viewModel = viewModel
        controller.commentPopView?.input?.setAtSearchUserView(controller.commentPopView)
        controller.commentPopView?.input?.setupAtHandler()
        controller.commentPopView?.input?.setAfterTextChangedListener(SendButtonVisibilityAction(controller))

        // The sheet is built with the activity, its window manager, its decor view and a
        // CompositeListener over controller. onDestroy releases it.
        controller.bottomSheet = ActivityRef(controller.activity,
            controller.activity.windowManager,
            controller.activity.window.decorView,
            CompositeListener(11, controller))

        controller.recyclerView = controller.activity.findViewById(R.id.recycler_view)
        controller.unreadTipsTextView = controller.activity.findViewById(R.id.unread_tv)
        controller.openSmallWindowView = controller.activity.findViewById(R.id.small_window)
        // The small-window button is offered only to viewers, never to the owner.
        controller.openSmallWindowView.visibility = if (controller.activity.isRoomOwner) {
            View.GONE
        } else {
            View.VISIBLE
        }
        controller.closeView = controller.activity.findViewById(R.id.close)

        // set up the message list
        val layoutManager = LinearLayoutManager(controller.activity)
        // The list fills from the bottom, so a short chat sits at the bottom and newly added
        // messages appear there.
        layoutManager.stackFromEnd = true
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.orientation = 1
        controller.recyclerView.layoutManager = layoutManager
        controller.recyclerView.addItemDecoration(BottomSpaceDecoration())

        // keep at most 30 cached messages
        if (RoomLiveManager.cachedItems.size > 30) {
            // Keeps the first 30 entries in list order; for example, 45 entries leave indices 0 to
            // 29. Copying into a new ArrayList keeps the result from being a view into the old
            // list.
            val temp = RoomLiveManager.cachedItems.subList(0, 30)
            RoomLiveManager.cachedItems = ArrayList(temp)
        }

        // The adapter is built over controller.adapter.messages, the same holder that gets the
        // parse handler below, rather than over cachedItems.
        controller.mAdapter = LiveChatAdapter(controller.activity, controller.adapter.messages)
        controller.mAdapter.listener = controller
        controller.recyclerView.adapter = controller.mAdapter
        controller.mAdapter.attachListener = SendBtnListener(controller)

        val holder = controller.adapter
        // message spans are parsed on a background thread
        val thread = HandlerThread("ParseSpannable")
        thread.start()
        holder.asyncLooper = thread.looper
        // asyncLooper is set before this line reads it, so the handler runs its work on the
        // ParseSpannable thread.
        holder.mAsyncHandler = MessageBatcher.AsyncHandler(holder, holder.asyncLooper!!)
        holder.recyclerView = controller.recyclerView
        // The holder also gets the list, the unread indicator and a callback, so it can react to
        // scrolling and update the unread tip.
        controller.recyclerView.addOnScrollListener(BatcherScrollListener(holder))
        holder.unreadIndicator = controller.unreadTipsTextView
        holder.callback = LiveMessageListener(controller)

        // Unread tip, small window and close button get handlers built with controller and a
        // number. The last two are wrapped in DebouncedClickListener.
        controller.unreadTipsTextView.setOnClickListener(com.galravan.photonim.imbase.chat.ClickDispatcher(7, controller))
        controller.openSmallWindowView.setOnClickListener(DebouncedClickListener(
            com.galravan.photonim.imbase.chat.ViewClickHandler(8, controller)))
        controller.closeView.setOnClickListener(DebouncedClickListener(
            com.galravan.photonim.imbase.session.f_2(9, controller)))
        // Set only after the list, adapter and parse handler are in place, and cleared first thing
        // in onDestroy.
        controller.activity.messageListener = controller

        // ClickLoveAnimView takes its action through its own onClickListener property, not through
        // View.setOnClickListener.
        controller.activity.findViewById<ClickLoveAnimView>(R.id.click_like_view).onClickListener =
            SendRoomInfoAction(controller)

        // Tapping the bottom input text goes through a debounced handler built with controller.
        val bottomInputTextView = controller.activity.findViewById<TextView>(R.id.bottom_input_textview)
        bottomInputTextView.setOnClickListener(DebouncedClickListener(
            com.galravan.photonim.imbase.session.ViewClickDispatcher(8, controller)))

        // The pop view's send button gets a handler built with controller; if the pop view was not
        // found, nothing is set.
        controller.commentPopView?.onSendBtnClickListener = com.galravan.photonim.imbase.session.c_2(9, controller)
        val isHost = activity.isRoomOwner
        DebugLog.log()
        // Owner layout: the camera-open frame is always hidden, the switch-camera frame is hidden
        // only when isNormalShow is true, and the audio frame stays as inflated. Viewers get all
        // three hidden here, and refreshBottomButtons shows them again for the call user. Owners
        // and viewers get different start-audio handlers.
        if (activity.isRoomOwner) {
            viewBinding.bottomCameraOpenFrame.visibility = View.GONE
            if (activity.isNormalShow) {
                viewBinding.bottomChangeCameraFrame.visibility = View.GONE
            }

            viewBinding.bottomStartAudioLayout.setOnClickListener(
                DebouncedClickListener(
                    com.galravan.photonim.imbase.session.ViewClickDispatcher(7, this)
                )
            )
        } else {
            viewBinding.bottomChangeCameraFrame.visibility = View.GONE
            viewBinding.bottomChangeAudioFrame.visibility = View.GONE
            viewBinding.bottomCameraOpenFrame.visibility = View.GONE
            viewBinding.bottomStartAudioLayout.setOnClickListener(
                DebouncedClickListener(
                com.galravan.photonim.imbase.session.c_2(8, this)
            ))
        }

        // These three listeners are set for every role, including on frames just hidden. A hidden
        // frame gets no taps until refreshBottomButtons makes it visible.
        viewBinding.bottomChangeCameraFrame.setOnClickListener(
            DebouncedClickListener(com.galravan.photonim.imbase.chat.ClickDispatcher(6, this))
        )

        viewBinding.bottomChangeAudioFrame.setOnClickListener(
            DebouncedClickListener(com.galravan.photonim.imbase.chat.ViewClickHandler(7, this))
        )

        // The camera-open frame uses LiveDetailClickListener built with this fragment and 1.
        viewBinding.bottomCameraOpenFrame.setOnClickListener(
            DebouncedClickListener(LiveDetailClickListener(this, 1))
        )
        // Called last, once every listener and the message list are in place. If no listener was
        // set before this point, nothing is notified.
        viewCreatedListener?.onViewCreated(view)

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes each hidden or shown change to VdsAgent after the framework handles it.
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onResume() {
        // Unlike pause, the resume is reported to VdsAgent before super.onResume runs.
        VdsAgent.onFragmentResume(this)
        super.onResume()
        DebugLog.log()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Forwards the visibility hint to VdsAgent after the framework records it.
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Notified at the end of onViewCreated with the fragment's root view.
     */
    interface ViewCreatedListener {
        /**
         * Called once per onViewCreated run, so a recreated view reports again with its new root.
         */
        fun onViewCreated(view: View)
    }
}
