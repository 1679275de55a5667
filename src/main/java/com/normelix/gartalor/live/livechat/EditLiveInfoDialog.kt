/*
 * EditLiveInfoDialog is a bottom-anchored dialog for editing a piece of text that is passed in
 * when it is built. The constructor keeps that text and looks up the save button, editor, counter
 * text, layouts and close icon. onCreate then styles the window, wires debounced clicks for save,
 * close and the empty area, and attaches a text watcher. Only after that does it fill the editor
 * with the trimmed text and post a delayed task.
 */
package com.normelix.gartalor.live.livechat

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media.b
import app.color.DebouncedClickListener
import app.color.FlagHolder
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.live.LiveRoomActivity
import app.dispatch.DispatchRunnable
import app.livechat.LiveInfoTextWatcher

class EditLiveInfoDialog(liveRoomActivity: LiveRoomActivity, content: String): AppCompatDialog(liveRoomActivity, DEFAULT_THEME) {

    companion object {
        private const val DEFAULT_THEME = 0
    }

    val liveRoomActivity: LiveRoomActivity
    /**
     * Holds the text exactly as passed in; trimming happens only when it is written into the
     * editor.
     */
    val initialContent: String
    @JvmField val saveButton: Button?
    val editContent: EditText?
    @JvmField val editContentNum: TextView?
    val bottomLayout: ConstraintLayout?
    val emptyLayout: FrameLayout?
    val closeButton: ImageView?

    init {
        this.liveRoomActivity = liveRoomActivity
        initialContent = content

        val root = View.inflate(liveRoomActivity, R.layout.edit_room_dialog_live_info, null)
        setContentView(root)

        saveButton = root.findViewById(R.id.save)
        editContent = root.findViewById(R.id.edit_content)
        editContentNum = root.findViewById(R.id.edit_content_num)
        bottomLayout = root.findViewById(R.id.bottom_layout)
        emptyLayout = root.findViewById(R.id.empty_layout)
        closeButton = root.findViewById(R.id.close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Unlike the other dialogs here, the height is not set, so the window keeps whatever
        // height the theme and layout give it.
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes?.width = b.R()
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.0f)
        }

        FlagHolder.checkFlagAlt()
        saveButton!!.setOnClickListener(DebouncedClickListener(ClickDispatcher(8, this)))
        closeButton!!.setOnClickListener(DebouncedClickListener(ViewClickHandler(9, this)))
        // The empty area is clickable too, so it gets the same debouncing as the two buttons.
        emptyLayout!!.setOnClickListener(DebouncedClickListener(SwitchClickListener(10, this)))
        // The watcher is added before setText below, so it is also notified when the initial text
        // is filled in.
        editContent?.addTextChangedListener(LiveInfoTextWatcher(this))

        initialContent.trim()
        FlagHolder.checkFlagAlt()
        // Example: "  hello " becomes "hello" in the editor, and the next line puts the cursor at
        // index 5, the end of the text. Using the trimmed length keeps the selection inside the
        // text that was actually set.
        editContent?.setText(initialContent.trim())
        editContent?.setSelection(initialContent.trim().length)
        // The task is queued on the editor's own handler and runs 260 ms later on the main thread,
        // after the dialog has been laid out.
        editContent?.postDelayed(DispatchRunnable(8, this), 260L)
    }

}
