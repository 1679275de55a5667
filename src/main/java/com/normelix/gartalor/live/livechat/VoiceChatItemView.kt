/*
 * VoiceChatItemView is a ConstraintLayout that inflates one voice chat list row into itself and
 * keeps references to its avatar, name, time, content and close views for whatever code binds data
 * to it.
 */
package com.normelix.gartalor.live.livechat

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.R

class VoiceChatItemView(context: Context): ConstraintLayout(context) {

    lateinit var avatarImage: AppCompatImageView
    lateinit var nameText: TextView
    lateinit var timeDescText: TextView
    lateinit var contentText: TextView
    lateinit var closeFrame: FrameLayout

    init {
        // Passing this as the parent attaches the inflated views as children of this layout, so
        // the row needs no extra wrapper view.
        View.inflate(context, R.layout.item_voice_chat_live_user, this)

        // Every lateinit field is assigned here in init, so it is always set by the time the
        // constructor returns; a missing id fails at construction rather than on first use.
        avatarImage = findViewById(R.id.image_profile_avatar)
        nameText = findViewById(R.id.voice_chat_name)
        timeDescText = findViewById(R.id.voice_chat_time_desc)
        contentText = findViewById(R.id.item_voice_chat_text)
        closeFrame = findViewById(R.id.item_close_frame)
    }

}
