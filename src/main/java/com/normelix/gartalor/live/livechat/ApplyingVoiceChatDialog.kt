/*
 * ApplyingVoiceChatDialog is a bottom-anchored dialog shown over a LiveRoomActivity with two
 * tappable texts. The constructor inflates the layout and looks up both texts, and onCreate styles
 * the window and then wires their clicks. Each click is debounced and then handed, with this
 * dialog, to a dispatcher from the session package.
 */
package com.normelix.gartalor.live.livechat

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.media.b
import app.color.DebouncedClickListener
import app.color.FlagHolder
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.normelix.gartalor.R
import com.normelix.gartalor.live.LiveRoomActivity

class ApplyingVoiceChatDialog(liveRoomActivity: LiveRoomActivity): AppCompatDialog(liveRoomActivity, DEFAULT_THEME) {

    companion object {
        private const val DEFAULT_THEME = 0
    }

    val liveRoomActivity: LiveRoomActivity
    val cancelText: TextView?
    val cancelVoiceChatText: TextView?

    init {
        this.liveRoomActivity = liveRoomActivity
        // The view is inflated with no parent, so it takes its size from the window set up in
        // onCreate, not from any container.
        val root = View.inflate(liveRoomActivity, R.layout.applying_dialog_live_voice_chat, null)
        setContentView(root)

        // Both lookups run after setContentView in the same init block, so they are available
        // before onCreate attaches listeners.
        cancelText = root.findViewById(R.id.cancel_text)
        cancelVoiceChatText = root.findViewById(R.id.cancel_voice_chat_text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A transparent window background lets the layout's own background show, and a dim amount
        // of 0 leaves the live room behind the dialog undimmed.
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setGravity(Gravity.BOTTOM)
            attributes?.width = b.R()
            attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setDimAmount(0.0f)
        }

        FlagHolder.checkFlagAlt()
        // The `!!` makes onCreate throw if the layout lacks either id, so the layout must keep
        // cancel_text and cancel_voice_chat_text.
        cancelText!!.setOnClickListener(DebouncedClickListener(ViewClickDispatcher(9, this)))
        cancelVoiceChatText!!.setOnClickListener(DebouncedClickListener(ViewClickRouter(10, this)))
    }

}
