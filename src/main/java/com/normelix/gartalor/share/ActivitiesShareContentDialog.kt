/*
 * A dialog that inflates a share-content layout and looks up its nick, avatar, content, icon,
 * play-icon and button views once in init. The views are exposed as nullable public fields so the
 * content can be set on them. The negative button is wired to a SendButtonClickListener. onCreate
 * then styles the window: transparent and centred, with its width from b.R() and its height
 * wrapped. updateContentLayout should run after the content text has been laid out.
 */
package com.normelix.gartalor.share

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.media.b
import app.feed.drag.SendButtonClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.view.EmojiTextView
import com.normelix.gartalor.view.bean.BasicUserNickData

class ActivitiesShareContentDialog(activity: ShareListActivity, val userList: List<BasicUserNickData>?) :
    AppCompatDialog(activity, defaultTheme) {

    val enable: Boolean = true
    var shareText: String = ""
    /**
     * Each view field is nullable because findViewById returns null when the id is not in the
     * inflated layout.
     */
    val nickTextView: TextView?
    val avatarImage: AppCompatImageView?
    val contentText: EmojiTextView?
    val iconLayout: FrameLayout?
    val iconImage: AppCompatImageView?
    val playIcon: AppCompatImageView?

    val positiveButton: TextView?
    val negativeButton: TextView?

    companion object {
        // A theme id of 0 makes AppCompatDialog take its theme from the context's default dialog
        // theme.
        const val defaultTheme = 0
    }


    init {
        val dialogView = View.inflate(activity, R.layout.dialog_activities_share_content, null)
        // The view must be the content before the lookups below, which all search this view tree.
        setContentView(dialogView)


        nickTextView = dialogView.findViewById(R.id.text_nick)
        avatarImage = dialogView.findViewById(R.id.image_avatar)
        contentText = dialogView.findViewById(R.id.text_content)
        iconLayout = dialogView.findViewById(R.id.icon_fl)
        iconImage = dialogView.findViewById(R.id.icon)
        playIcon = dialogView.findViewById(R.id.playIcon)
        positiveButton = dialogView.findViewById(R.id.btn_positive)
        negativeButton = dialogView.findViewById(R.id.btn_negative)
        // Only the negative button gets a listener here, and it is given this dialog.
        negativeButton?.setOnClickListener(SendButtonClickListener(12, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent);
        window?.setGravity(Gravity.CENTER);
        // Because the height wraps its content, the dialog grows with the content text.
        window?.attributes?.width = b.R()
        window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * Run once the content text is laid out: text on one line is centred, longer text starts at
     * the left.
     */
    fun updateContentLayout() {
        // lineCount is 0 before layout, so an early call centres the text; 3 laid-out lines give
        // START.
        contentText?.let { it.gravity = if (it.lineCount > 1) Gravity.START else Gravity.CENTER_HORIZONTAL }
    }
}
