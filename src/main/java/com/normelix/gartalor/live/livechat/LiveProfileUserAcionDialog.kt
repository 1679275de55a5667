/*
 * LiveProfileUserAcionDialog is a bottom-anchored action sheet about one user in a live room. It
 * is built with that user's id and an operator id, which stay available to the click handlers
 * through the dialog reference. onCreate styles the window and wires debounced clicks on the mute
 * frame, the kick-out frame and the cancel row. It then installs a key listener and turns off
 * dismissal by touching outside, so the sheet closes only through code reached from those handlers
 * or the key listener.
 */
package com.normelix.gartalor.live.livechat

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.media.b
import app.live.callback.LiveDialogKeyListener
import app.color.DebouncedClickListener
import app.color.FlagHolder
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.normelix.gartalor.R
import com.normelix.gartalor.live.LiveRoomActivity

class LiveProfileUserAcionDialog(liveRoomActivity: LiveRoomActivity, userId: String, operatorId: String): AppCompatDialog(liveRoomActivity, DEFAULT_THEME) {

    companion object {
        /**
         * Unlike the other dialogs in this package, this constant is public, so other code can
         * pass the same theme value.
         */
        const val DEFAULT_THEME = 0
    }

    val liveRoomActivity: LiveRoomActivity
    /**
     * Both ids are fixed at construction, so showing the sheet for another user needs a new dialog
     * instance.
     */
    val userId: String
    val operatorId: String

    val notSendMsgFrame: FrameLayout?
    val kickOutFrame: FrameLayout?
    val cancelLinear: LinearLayoutCompat?

    init {
        this.liveRoomActivity = liveRoomActivity
        this.userId = userId
        this.operatorId = operatorId

        // The frames are looked up right after inflation; onCreate relies on all three ids being
        // present because it dereferences them with `!!`.
        val root = View.inflate(liveRoomActivity, R.layout.live_profile_ban_or_kick_out, null)
        setContentView(root)

        notSendMsgFrame = root.findViewById(R.id.not_send_msg_frame)
        kickOutFrame = root.findViewById(R.id.kick_out_frame)
        cancelLinear = root.findViewById(R.id.cancel_linear)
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
        // Each handler receives this dialog, which gives it access to userId, operatorId and
        // liveRoomActivity.
        notSendMsgFrame!!.setOnClickListener(DebouncedClickListener(ViewClickRouter(11, this)))
        kickOutFrame!!.setOnClickListener(DebouncedClickListener(ClickDispatcher(9, this)))
        cancelLinear!!.setOnClickListener(DebouncedClickListener(ViewClickHandler(10, this)))

        // The key listener is set in onCreate, after the click wiring, and replaces any key
        // listener set earlier on this dialog.
        setOnKeyListener(LiveDialogKeyListener(1))
        // With outside touches ignored, a tap on the live room behind the sheet does not close it.
        setCanceledOnTouchOutside(false)
    }

}
