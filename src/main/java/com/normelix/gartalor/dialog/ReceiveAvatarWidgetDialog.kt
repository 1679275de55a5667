/*
 * Shows a dialog that previews avatar frames on the signed-in user's avatar and lists the tasks
 * tied to them. createViewBinding inflates the layout into a CardHeaderBinding. bindAvatarWidget
 * then fills the header with one column per frame through addAvatarFrameItem, and the footer with
 * one ReceiveAvatarItemView per task. The frame count drives sizes and margins: one frame is drawn
 * large, two are pushed apart by a weighted spacer, and three or more sit in a row. The title's
 * selected state shows whether every task is done.
 */
package com.normelix.gartalor.dialog

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import app.binding3.CardHeaderBinding
import app.click.DismissAvatarDialogAction
import base.AppContext
import app.dimen.UiUtils
import app.login.UserSession
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.AvatarWidget
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame
import com.normelix.gartalor.view.AvatarWidgetView
import com.normelix.gartalor.view.ReceiveAvatarItemView
import androidx.core.content.ContextCompat

@SuppressLint("SetTextI18n")
class ReceiveAvatarWidgetDialog(context: NewTopicFeedListActivity) : BaseMiddleDialog<CardHeaderBinding>(context) {

    companion object {
        private const val ZERO = 0

        /**
         * Builds a vertical column holding the framed avatar above the frame's name and appends it
         * to layout. With itemSize 2, index 0 gets a 32 dp left margin and index 1 a 32 dp right
         * margin. With more than 2, the first item gets 28 dp left and the others 12 dp left, and
         * only the last gets 28 dp right. For example, itemSize 3 at index 2 gives left 12 dp and
         * right 28 dp. Any other itemSize gets no side margins.
         */
        fun addAvatarFrameItem(layout: LinearLayoutCompat, item: AvatarFrame, topPadding: Int, itemSize: Int, curIndex: Int) {
            val llh = LinearLayoutCompat(layout.context).apply {
                orientation = LinearLayoutCompat.VERTICAL
            }
            val llhp = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            val l: Int
            val r: Int
            when {
                itemSize == 2 -> {
                    l = if (curIndex == 0) UiUtils.dpToPx(32) else 0
                    r = if (curIndex == 1) UiUtils.dpToPx(32) else 0
                }
                itemSize > 2 -> {
                    l = if (curIndex == 0) UiUtils.dpToPx(28) else UiUtils.dpToPx(12)
                    r = if (curIndex == itemSize - 1) UiUtils.dpToPx(28) else 0
                }
                else -> {
                    l = 0
                    r = 0
                }
            }

            AvatarWidgetView(layout.context).apply {
                // Several items use the smaller set (77, 94, 116, 116 dp) and a single item the
                // larger set (120, 146, 178, 178 dp); the last value is 60 dp in both.
                if (itemSize > 1) {
                    setSizes(UiUtils.dpToPx(77).toFloat(), UiUtils.dpToPx(94).toFloat(), UiUtils.dpToPx(116).toFloat(), UiUtils.dpToPx(116).toFloat(), UiUtils.dpToPx(60).toFloat())
                } else {
                    setSizes(UiUtils.dpToPx(120).toFloat(), UiUtils.dpToPx(146).toFloat(), UiUtils.dpToPx(178).toFloat(), UiUtils.dpToPx(178).toFloat(), UiUtils.dpToPx(60).toFloat())
                }
                // The frame is always previewed on the signed-in user's own avatar.
                setAvatar(UserSession.getProfileAvatar(), item)
            }.also {
                llh.addView(
                    it,
                    LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Side margins apply only when itemSize is 2 or more; a single item gets
                        // only topPadding.
                        topMargin = topPadding
                        if (itemSize == 2) {
                            leftMargin = l
                            rightMargin = r
                        } else if (itemSize > 2) {
                            leftMargin = l
                            rightMargin = r
                        }
                    }

                )
            }

            TextView(layout.context).apply {
                text = item.name
                textSize = 12f
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.black_50))
                gravity = Gravity.CENTER_HORIZONTAL
            }.also {
                // The label spans the column and shares its side margins, so the centered name
                // lines up under the avatar, 12 dp below it.
                llh.addView(
                    it, LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = UiUtils.dpToPx(12)
                        leftMargin = l
                        rightMargin = r
                    }
                )
            }

            layout.addView(llh, llhp)
        }
    }

    var topicId: String = ""
    var source: String = ""


    /**
     * Each required view is checked in turn, with id updated before each lookup so the exception
     * names the first one missing. avatar_sv is only checked for presence, and the root
     * ConstraintLayout is passed in two positions.
     */
    override fun createViewBinding(): CardHeaderBinding {
        val rootView = layoutInflater.inflate(R.layout.dialog_receive_avatar_widget_layout, null, false)
        var id = R.id.avatar_ll
        val avatarLl = c1_2.F(R.id.avatar_ll, rootView) as LinearLayoutCompat?
        if (avatarLl != null) {
            id = R.id.avatar_sv
            if (c1_2.F<View>(R.id.avatar_sv, rootView) != null) {
                id = R.id.btn_receive
                val btnReceive = c1_2.F(R.id.btn_receive, rootView) as TextView?
                if (btnReceive != null) {
                    id = R.id.close
                    val close = c1_2.F(R.id.close, rootView) as AppCompatImageView?
                    if (close != null) {
                        id = R.id.condition_ll
                        val conditionLl = c1_2.F(R.id.condition_ll, rootView) as LinearLayoutCompat?
                        if (conditionLl != null) {
                            val root = rootView as ConstraintLayout
                            return CardHeaderBinding(root, avatarLl, btnReceive, close, conditionLl, root)
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Both layouts are cleared first, so binding again replaces the old content instead of
     * appending to it.
     */
    fun bindAvatarWidget(data: AvatarWidget, topicId: String, source: String) {
        this.topicId = topicId
        this.source = source
        // bind avatar frame
        val avatarFrameItems = data.avatarFrameItems
        viewBinding.headerLayout.run {
            removeAllViews()
            if (!avatarFrameItems.isNullOrEmpty()) {
                visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(this, View.VISIBLE)
                // One frame uses a 19 dp top padding; two or more use 48 dp. Size 0 cannot reach
                // here because empty lists are hidden.
                when (avatarFrameItems.size) {
                    1 -> addAvatarFrameItem(this, avatarFrameItems[0], UiUtils.dpToPx(19), ZERO + 1, ZERO)
                    2 -> {
                        repeat(avatarFrameItems.size) {
                            addAvatarFrameItem(this, avatarFrameItems[it], UiUtils.dpToPx(48), ZERO + 2, it)
                            if (it == ZERO) {
                                // A zero-width spacer with weight 1, added after the first item,
                                // takes the leftover width and pushes the second item to the far
                                // edge.
                                addView(View(context), LinearLayoutCompat.LayoutParams(0, 10).apply {
                                    weight = 1f
                                })
                            }
                        }
                    }
                    else -> {
                        // Three or more frames are each given the full count, so
                        // addAvatarFrameItem applies the edge and gap margins.
                        repeat(avatarFrameItems.size) {
                            addAvatarFrameItem(this, avatarFrameItems[it], UiUtils.dpToPx(48), avatarFrameItems.size, it)
                        }
                    }
                }
            } else {
                visibility = View.GONE
                VdsAgent.onSetViewVisibility(this, View.GONE)
            }
        }

        // bind task items
        val taskItemList = data.taskItemList
        viewBinding.footerLayout.run {
            removeAllViews()
            if (!taskItemList.isNullOrEmpty()) {
                visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(this, View.VISIBLE)
                // Starts true and is cleared by any unfinished task; for example, [done, not done]
                // gives false.
                var isAllDone = true
                repeat(taskItemList.size) {
                    ReceiveAvatarItemView(context).apply {
                        setDate(taskItemList[it])
                        // Each task row gets its own action listener bound to this dialog.
                        onActionListener = DismissAvatarDialogAction(this@ReceiveAvatarWidgetDialog)
                    }.also {
                        addView(it, LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                        ))
                    }
                   if (!taskItemList[it].taskDone) {
                       isAllDone = false
                   }
                }
                // An empty task list leaves titleView's selected state as it was.
                viewBinding.titleView.isSelected = isAllDone
            } else {
                visibility = View.GONE
                VdsAgent.onSetViewVisibility(this, View.GONE)
            }
        }
    }
}
