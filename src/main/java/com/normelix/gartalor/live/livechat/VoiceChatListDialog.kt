/*
 * VoiceChatListDialog is a bottom-anchored dialog that lists voice chat requests for the current
 * room. onCreate styles the window, sets up a vertical RecyclerView with a VoiceChatListAdapter
 * and calls loadVoiceChatList. That method reads the room from RoomLiveManager and builds a JSON
 * request. It passes the request to the activity's view model with success and failure callbacks.
 * On success the adapter's items are replaced and the empty view or the list is shown. The failure
 * callback leaves the current UI as it is.
 */
package com.normelix.gartalor.live.livechat

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.media.b
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.live.callback.GetVoidApplyListCoroutine
import app.live.callback.RoomLiveManager
import app.live.callback.VoiceListCallback
import app.live.callback.VoiceListErrorCallback
import app.color.FlagHolder
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.local.bean.VoiceSingleList
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.view.HerEmptyView
import app.livechat.BackKeyListener
import app.livechat.CloseVoiceChatListAction
import app.livechat.VoiceChatListAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class VoiceChatListDialog(liveRoomActivity: LiveRoomActivity): AppCompatDialog(liveRoomActivity, DEFAULT_THEME) {

    companion object {
        const val DEFAULT_THEME = 0
    }

    val liveRoomActivity: LiveRoomActivity
    val closeFrame: FrameLayout?
    val emptyView: HerEmptyView?
    val recyclerView: RecyclerView?
    var adapter: VoiceChatListAdapter? = null

    init {
        this.liveRoomActivity = liveRoomActivity

        val root = View.inflate(liveRoomActivity, R.layout.dialog_live_voice_chat_bottom, null)
        setContentView(root)

        closeFrame = root.findViewById(R.id.close)
        emptyView = root.findViewById(R.id.view_empty)
        recyclerView = root.findViewById(R.id.void_chat_recyclerView)

        // The key listener is set in the constructor, so it applies even before onCreate runs.
        setOnKeyListener(BackKeyListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setGravity(Gravity.BOTTOM)
            attributes?.width = b.R()
            attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setDimAmount(0.0f)
        }

        FlagHolder.checkFlagAlt()
        // The close click is not wrapped in DebouncedClickListener here, unlike the clicks in the
        // other dialogs in this package.
        closeFrame?.setOnClickListener(ViewClickHandler(11, this))
        recyclerView?.layoutManager = LinearLayoutManager(liveRoomActivity)
        // The adapter is created in onCreate, so it is null until the dialog is first shown;
        // onSuccess skips updating items while it is null.
        adapter = VoiceChatListAdapter(liveRoomActivity, CloseVoiceChatListAction(this))
        recyclerView?.adapter = adapter

        loadVoiceChatList()
    }

    fun loadVoiceChatList() {
        FlagHolder.checkFlagAlt()
        val viewModel = liveRoomActivity.viewModel
        // When no room is set, both ids fall back to an empty string, and the request is still
        // sent.
        val roomId = RoomLiveManager.room?.roomId ?: ""
        val showId = RoomLiveManager.room?.showId ?: ""

        val onSuccess: (VoiceSingleList) -> Unit = { voiceChatListResult ->
            voiceChatListResult.lists?.size
            FlagHolder.checkFlagAlt()
            val isEmpty = voiceChatListResult.lists.isNullOrEmpty()
            val recyclerView = recyclerView
            val emptyView = emptyView

            if (isEmpty) {
                // The empty message is set each time the list comes back empty, next to showing
                // the empty view.
                emptyView?.showEmpty()
                emptyView?.setEmptyText("暂无未处理的连线申请")
                if (recyclerView != null) {
                    recyclerView.visibility = View.GONE
                    // Each visibility change is also reported to the GrowingIO tracking agent so
                    // that its view state stays in step with the real one.
                    VdsAgent.onSetViewVisibility(recyclerView, View.GONE)
                }
            } else {
                // A non-empty result hides the empty view and shows the list, so repeated loads
                // can switch back and forth between the two states.
                emptyView?.hide()
                if (recyclerView != null) {
                    recyclerView.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(recyclerView, View.VISIBLE)
                }
            }

            val adapter = adapter
            if (adapter != null) {
                val lists = voiceChatListResult.lists
                val dataList = adapter.items
                // The old items are cleared before the new ones are added, so each load replaces
                // the list. Calling the method twice with the same 3 items leaves 3 items, not 6.
                dataList.clear()
                // A null lists field only clears the adapter, which matches the empty state shown
                // above.
                if (!lists.isNullOrEmpty()) {
                    dataList.addAll(lists)
                }
                dataList.size
                FlagHolder.checkFlagAlt()
                // The whole data set is refreshed, since the list was replaced rather than changed
                // item by item.
                adapter.notifyDataSetChanged()
            }
        }
        // On failure the adapter and views keep whatever the last successful load put there.
        val onFail: (ApiException?) -> Unit = {
            FlagHolder.checkFlagAlt()
        }

        val params = HashMap<String, Any>().apply {
            put("roomId", roomId)
            put("showId", showId)
            // The request asks for items starting at index 0 with a count of 100, so it only ever
            // fetches that first range.
            put("index", 0)
            put("count", 100)
        }
        // Example body: {"roomId":"r1","showId":"s1","index":0,"count":100}, though key order
        // follows the HashMap and is not fixed; it is sent as UTF-8 JSON.
        val body = JSONObject(params).toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The same onFail is passed both inside VoiceListCallback and as the failure callback, so
        // both failure paths end in the same handler.
        viewModel.launchApiWithCallbacks(
            block = GetVoidApplyListCoroutine(viewModel, body, null),
            onSuccess = VoiceListCallback(onSuccess, onFail),
            onFailure = VoiceListErrorCallback(onFail),
        )
    }
}
