/*
 * Shows the empty live layout and, only when hosted by LiveRoomActivity, sends a like for the
 * current room and anchor on each tap of the like view.
 */
package com.normelix.gartalor.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.live.callback.RoomLiveManager
import com.normelix.gartalor.R
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.view.ClickLoveAnimView

class EmptyFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate 布局
         return inflater.inflate(R.layout.activity_live_empty, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 设置点赞点击事件
        val activity = activity
        // Under any other host, no click listener is set.
        if (activity is LiveRoomActivity) {
            // The layout must contain click_like_view, or the listener call fails.
            val click =  view.findViewById<ClickLoveAnimView>(R.id.click_like_view)
             click.setOnClickListener {
                 // The ViewModel and room are read at click time, so each tap uses the current
                 // room.
                 val viewModel = activity.viewModel
                 val room = RoomLiveManager.room
                 // With no room, empty strings are still sent rather than skipping the call.
                 val roomId = room?.roomId ?: ""
                 val showId = room?.showId ?: ""
                 viewModel.likeLive(roomId,showId,RoomLiveManager.anchorId)
             }
        }
    }

}
