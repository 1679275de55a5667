/*
 * ConstraintLayout that, once its XML children are inflated, looks up an avatar image, a name
 * label and an emoji-capable description by id and keeps them in private fields.
 */
package com.normelix.gartalor.local.feed.hotdiscussion.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.R
import com.normelix.gartalor.view.EmojiTextView
import com.mm.recorduisdk.widget.RoundCornerImageView
import android.widget.TextView

class HotDiscussionContentView : ConstraintLayout {
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onFinishInflate() {
        super.onFinishInflate()
        avatar = findViewById(R.id.avatar)
        name = findViewById(R.id.name)
        desc = findViewById(R.id.desc)
    }

    /**
     * These lateinit fields are only set in onFinishInflate, so reading one before inflation
     * completes throws.
     */
    private lateinit var avatar: RoundCornerImageView
    private lateinit var name: TextView
    private lateinit var desc: EmojiTextView
}
