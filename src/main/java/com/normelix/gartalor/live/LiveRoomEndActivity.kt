package com.normelix.gartalor.live

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.binding3.LiveRoomEndBinding
import app.live.callback.BindRoomEndInfo
import app.live.callback.FinishRoomEndAction
import app.live.callback.LiveRoomViewModel
import app.live.callback.RoomEndInfoDispatch
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity

/**
 * The screen shown once a live room has ended: the room title, the anchor and the viewer and like
 * totals of the show given by the "roomId" and "showId" extras. It closes when the summary can't be
 * loaded.
 */
class LiveRoomEndActivity : BaseBindingActivity<LiveRoomEndBinding>() {

    object LiveRoomEndLauncher {
        fun start(context: Context, roomId: String?, showId: String?) {
            val intent = Intent(context, LiveRoomEndActivity::class.java)
            intent.putExtra("roomId", roomId)
            intent.putExtra("showId", showId)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun createViewBinding(): LiveRoomEndBinding = LiveRoomEndBinding.inflate(layoutInflater)

    override fun init() {
        viewBinding.closeView.setOnClickListener(SwitchClickListener(8, this))
        val roomId = intent.getStringExtra("roomId").orEmpty()
        val showId = intent.getStringExtra("showId").orEmpty()
        ViewModelProvider(this)[LiveRoomViewModel::class.java]
            .getRoomEndInfo(roomId, showId, RoomEndInfoDispatch(FinishRoomEndAction(this), BindRoomEndInfo(this)))
    }
}
