/*
 * StartVoiceChatDialog is a bottom-anchored confirmation dialog for starting a voice chat, with a
 * cancel text, a checkbox-like frame and its image, and a start text. The constructor inflates the
 * layout and finds these views. onCreate styles the window and attaches debounced listeners to the
 * frame, cancel and start. Each listener gets the dialog itself, so the mutable isChecked flag is
 * state the handlers can share.
 */
package com.normelix.gartalor.live.livechat

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.media.b
import app.color.DebouncedClickListener
import app.color.FlagHolder
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.normelix.gartalor.R
import com.normelix.gartalor.live.LiveRoomActivity

class StartVoiceChatDialog(liveRoomActivity: LiveRoomActivity): AppCompatDialog(liveRoomActivity, DEFAULT_THEME) {

    companion object {
        private const val DEFAULT_THEME = 0
    }

    val liveRoomActivity: LiveRoomActivity
    val cancelText: TextView?
    val checkFrame: FrameLayout?
    val startVoiceChatText: TextView?
    val checkImage: ImageView?

    var isChecked = false

    init {
        this.liveRoomActivity = liveRoomActivity
        val root = View.inflate(liveRoomActivity, R.layout.start_dialog_live_voice_chat, null)
        setContentView(root)

        cancelText = root.findViewById(R.id.cancel_text)
        checkFrame = root.findViewById(R.id.check_frame)
        startVoiceChatText = root.findViewById(R.id.start_voice_chat_text)
        // The image is looked up but gets no listener here; taps reach the surrounding check frame
        // instead.
        checkImage = root.findViewById(R.id.check)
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
        // The `!!` calls require all three ids in the layout; a missing one throws as the dialog
        // is first created.
        checkFrame!!.setOnClickListener(DebouncedClickListener(SwitchClickListener(11, this)))
        cancelText!!.setOnClickListener(DebouncedClickListener(DispatchingClickListener(8, this)))
        // Start and cancel each go through their own dispatcher type, each with its own integer
        // argument.
        startVoiceChatText!!.setOnClickListener(DebouncedClickListener(ViewClickDispatcher(10, this)))
    }

}
