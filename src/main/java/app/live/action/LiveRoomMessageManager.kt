/*
 * Drives the live room's chat list and comment input. Incoming messages pass through the model's
 * trance step into a lazily built MessageBatcher, and LiveMessageListener reads spanBuilder and
 * unreadTipsTextView from this class to style lines and show unread counts. Taps on user messages
 * fetch and show a profile sheet, and long presses offer pinning through a confirmation dialog.
 * Two methods switch between the comment input and the plain list by toggling the pop view,
 * container margin, title and soft keyboard.
 */
package app.live.action

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.color.FlagHolder
import app.dimen.UiUtils
import app.live.callback.RoomLiveManager
import app.login.UserSession
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.dialog.LiveBottomProfileDialog
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.livemessage.model.LiveMessageModel
import com.normelix.gartalor.ui.video.commnet.LiveSendCommentPopView
import com.normelix.gartalor.view.bean.BasicUserNickData
import kotlin.jvm.internal.Ref
import livechat.LiveChatAdapter
import livechat.MessageBatcher
import live.message.span.LiveMessageMeasurer
import live.message.span.LiveMessageSpanner
import live.message.span.LiveMessageView
import live.message.span.MessageTextApplier
import live.message.span.NickSpanApplier
import live.message.span.OwnerTagSpanProvider
import org.json.JSONArray
import org.json.JSONObject
import prefs.ActivityRef

class LiveRoomMessageManager(val activity: LiveRoomActivity) :
    LiveRoomActivity.RoomMessageListener,
    LiveChatAdapter.ItemActionListener {

    /**
     * These views are set from outside; reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var mAdapter: LiveChatAdapter
    lateinit var unreadTipsTextView: TextView
    lateinit var openSmallWindowView: FrameLayout
    lateinit var closeView: ImageView
    /**
     * Stays null until a pop view is attached; while it is null, the comment methods and
     * SendButtonVisibilityAction skip their pop-view steps.
     */
    var commentPopView: LiveSendCommentPopView? = null
    var commentContainer: FrameLayout? = null
    var commentVisible: Boolean = false
    var bottomSheet: ActivityRef? = null
    var lastMessageTime = 0L
    val currentUserNick = BasicUserNickData()

    /**
     * Created on first access with the activity, and all messages share this one batcher.
     */
    val adapter by lazy {
        MessageBatcher<LiveMessageModel>(activity)
    }
    /**
     * List order sets the line layout: owner tag image first, then nick, then message text, which
     * is the order LiveMessageListener walks them in.
     */
    val spanBuilder by lazy {
        LiveMessageView(activity).also { view ->
            view.imageSpanStrategyList = mutableListOf<LiveMessageSpanner>().apply {
                add(OwnerTagSpanProvider())
            }
            view.textSpanStrategyList = mutableListOf<LiveMessageMeasurer>().apply {
                add(NickSpanApplier())
                add(MessageTextApplier())
            }
        }
    }

    /**
     * Queues a new message for batched display; the list scrolls to the bottom only when the
     * sender id matches the signed-in user's id.
     */
    override fun onMessageAdded(model: LiveMessageModel) {
        val ats = model.ats
        ats?.size
        FlagHolder.checkFlagAlt()
        model.trance()
        adapter.enqueueMessage(model)
        if (model.userId == UserSession.getUserId()) {
            adapter.scrollToBottom()
        }
    }

    /**
     * Join (TYPE_COMING) and bulletin messages are ignored, as are messages whose userId is null
     * or blank; any other message requests the user's profile through kickMicUser.
     */
    override fun onMessageClick(model: LiveMessageModel) {
        model.userId
        FlagHolder.checkFlagAlt()
        val txt = model.messageType
        if (txt != LiveMessageModel.TYPE_COMING && model.messageType != LiveMessageModel.TYPE_BULLETIN
        ) {
            val userId = model.userId
            if (!userId.isNullOrBlank()) {
                val viewModel = activity.viewModel
                val inform = model.userId ?: ""
                // The first lambda ignores its outcome; the second receives the profile and opens
                // a bottom sheet that closes on an outside touch.
                viewModel.kickMicUser(inform, {  }, { profile ->
                    val dialog = LiveBottomProfileDialog(activity)
                    dialog.profile = profile
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                })
            }
        }
    }

    /**
     * Offers to pin a user's comment and skips join and bulletin messages; when no room is known,
     * the role check is passed over and the dialog still shows.
     */
    override fun onMessageLongClick(model: LiveMessageModel) {
        val messageType = model.messageType
        if (messageType != LiveMessageModel.TYPE_COMING && model.messageType != LiveMessageModel.TYPE_BULLETIN) {
            // Only non-audience roles may pin a comment.
            val room = RoomLiveManager.room
            if (room != null && room.role == 0) {
                return
            }
            model.userId
            FlagHolder.checkFlagAlt()
            // The reference cell lets the positive callback, which is built before anything is
            // sent, reach this same dialog so it can dismiss it.
            val ref = Ref.ObjectRef<CommonHintDialog?>()
            val dialog = CommonHintDialog(activity)
            dialog.setTitle("确认置顶评论吗？")
            dialog.setPositiveText("置顶")
            dialog.setContentCenter()
            dialog.setNegativeText("取消")
            ref.element = dialog
            dialog.setCanceledOnTouchOutside(true)
            ref.element?.setPositiveClickListener(
                {
                    // Only the first mention goes into ats; with no mentions, the array still
                    // holds one empty object.
                    val obj = JSONObject();
                    val ats = model.ats
                    if (!ats.isNullOrEmpty()) {
                        val ats1 = model.ats
                        obj.put("userId", ats1?.get(0)?.userId)
                        obj.put("nick", ats1?.get(0)?.nick)
                    }
                    val arr = JSONArray();
                    arr.put(obj)
                    // The message is serialized to a string and nested as roomMsg inside the outer
                    // request, which also carries roomId, showId and top=true.
                    val json = JSONObject();
                    json.put("userId",model.userId)
                    json.put("nick",model.nick)
                    json.put("text",model.text)
                    json.put("type",model.type)
                    json.put("isRoomOwner",model.isRoomOwner)
                    json.put("roomId",model.roomId)
                    json.put("showId",model.showId)
                    json.put("ats",arr)
                    val obj3 = JSONObject();
                    obj3.put("roomId",model.roomId)
                    obj3.put("showId",model.showId);
                    obj3.put("top",true)
                    obj3.put("roomMsg",json.toString())

                    obj3.toString()
                    FlagHolder.checkFlagAlt()
                    val viewModel5 = activity.viewModel
                    val payload = obj3.toString()
                    // DismissDialogOnSent closes the dialog when its callback runs, while
                    // ApiErrorIgnorerAlt does nothing, so the error path leaves the dialog open.
                    viewModel5.sendTopMessage(payload, DismissDialogOnSent(ref), ApiErrorIgnorerAlt)
                })

            ref.element?.setNegativeClickListener {
                ref.element?.dismiss()
            }
            ref.element?.let {
                it.show()
                VdsAgent.showDialog(it)
            }
        }
    }

    /**
     * Reverses showCommentInput: it puts back the 56 dp bottom margin on the container, hides the
     * title and then hides the pop view.
     */
    fun hideCommentPopView() {
        FlagHolder.checkFlagAlt()
        val container = commentContainer;
        if (container != null) {
            UiUtils.setMargins2(container, bottom = UiUtils.dpToPx(56))
        }
        activity.setTitleVisible(false)
        val popView = commentPopView;
        // When emoji is enabled, the emoji list is made visible and the margin is updated before
        // the pop view itself goes GONE.
        if (popView != null && popView.emojiEnabled) {
            val emojiListView = popView.emojiListView
            emojiListView.setVisibility(View.VISIBLE)
            VdsAgent.onSetViewVisibility(emojiListView,View.VISIBLE)
            popView.updateBottomMargin(true)

        }
        val view = commentPopView
        if (view != null) {
            view.visibility = View.GONE
            VdsAgent.onSetViewVisibility(view,View.GONE)
        }
    }

    fun showCommentInput() {
        FlagHolder.checkFlagAlt()
        val popView = commentPopView
        if (popView != null) {
            popView.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(popView,View.VISIBLE);
        }

        activity.setTitleVisible(true)
        val container = commentContainer;
        if (container != null) {
            UiUtils.setMargins2(container, bottom = 0)
        }
        val input = commentPopView?.input
        if (input != null) {
            // Focus is requested first because showSoftInput targets the view that should receive
            // input; the flag 0 asks for no special behavior.
            input.requestFocus()
            val inputMethodManager = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(input, 0)
        }
    }
}
