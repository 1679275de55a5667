/*
 * Shows only a follow-state label. setRelation sets the text size from smallStyle, then picks the
 * label and background for the relation string. The four recognised relations share two background
 * styles: white30 for "both"/"follow" and brand purple for "none"/"fans". Each style has a
 * 4dp-corner small variant and an 8dp-corner regular variant. Clicks go to a ClickHandler built
 * with this view.
 */
package com.normelix.gartalor.local.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.follow.FollowViewModel
import app.follow.callbacks.ClickHandler
import app.messages.NotifyListLoader
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.ui.search.bean.FollowActionResult

/**
 * 仅展示 关注态文案 按钮 ，不带附加信息（图片，聊天等等）
 */
class TextFollowButton constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Inflation must precede the stateText initializer, which looks up a view inside this layout.
     */
    init {
        View.inflate(context, R.layout.view_text_follow_button, this)
    }

    internal var relation: String? = null
    val stateText: TextView = findViewById(R.id.text_follow_state_name)
    /**
     * Read only when setRelation runs, so set it first.
     */
    var smallStyle: Boolean = false
    var followViewModel: FollowViewModel? = null
    var msgFollowViewModel: NotifyListLoader? = null

    // 按钮所关注人的id
    var targetUserId = ""

    val defaultSource = "live"

    /** Set by the live room's top bar: there the room's star cannot be unfollowed from it. */
    var queryAttention = false

    /**
     * Mirrors queryAttention and keeps no separate state.
     */
    val isRoomMode: Boolean
        get() = queryAttention

    //关注成功 是否显示弹窗提醒
    var needSuccessToast = true

    var onFollowSuccessListener: ((FollowActionResult?) -> Unit)? = null
    var onUnfollowSuccessListener: ((FollowActionResult?) -> Unit)? = null
    var unfollowDialog: CommonHintDialog? = null

    init {
        setOnClickListener(ClickHandler(0, this))
    }

    fun setRelation(relation: String?) {

        // The text size is applied on every call, before the null check, so even setRelation(null)
        // updates it. The values are in sp, which TextView.setTextSize(float) uses.
        if (smallStyle) {
            stateText.textSize = 11F
        } else {
            stateText.textSize = 15F
        }
        this.relation = relation
        // A null relation is stored, but the label and background stay as they were.
        if (relation == null) return

        when (relation) {
            "both" -> {
                // Example: with smallStyle true, "both" gives the btn_follow_both label on the 4dp
                // white30 background.
                stateText.setText(R.string.btn_follow_both)
                if (smallStyle) {
                    setBackgroundResource(R.drawable.bg_4dp_corner_1dp_white30_color)
                } else {
                    setBackgroundResource(R.drawable.bg_8dp_corner_2dp_white30_border)
                }
            }
            "follow" -> {
                stateText.setText(R.string.btn_follow_followed)
                if (smallStyle) {
                    setBackgroundResource(R.drawable.bg_4dp_corner_1dp_white30_color)
                } else {
                    setBackgroundResource(R.drawable.bg_8dp_corner_2dp_white30_border)
                }
            }
            "none" -> {
                stateText.setText(R.string.follow)
                if (smallStyle) {
                    setBackgroundResource(R.drawable.bg_4dp_corner_brand_purple_color)
                } else {
                    setBackgroundResource(R.drawable.bg_8dp_corner_brand_purple_color)
                }
            }
            "fans" -> {
                stateText.setText(R.string.btn_follow_fans)
                if (smallStyle) {
                    setBackgroundResource(R.drawable.bg_4dp_corner_brand_purple_color)
                } else {
                    setBackgroundResource(R.drawable.bg_8dp_corner_brand_purple_color)
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
