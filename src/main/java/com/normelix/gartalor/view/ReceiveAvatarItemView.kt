/*
 * Renders one task row: an optional icon, description and detail texts, a progress counter, and
 * either a done icon or an action button. setDate maps a TaskItem onto these views and hides each
 * part whose data is missing or does not apply. Every visibility change is also reported to
 * VdsAgent. Taps on the action button go to onActionListener, which takes no argument, so the
 * owner must know which row it belongs to.
 */
package com.normelix.gartalor.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimen.UiUtils as DimenUiUtils
import app.dimen.UiUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TaskItem

class ReceiveAvatarItemView(context: Context): ConstraintLayout(context) {
    companion object {
        /**
         * Null or empty text hides the view with GONE, which also frees its space; otherwise the
         * text is set and the view is shown.
         */
        fun setTextOrHide(view: TextView, text: String?) {
            if (text.isNullOrEmpty()) {
                view.visibility = View.GONE
                VdsAgent.onSetViewVisibility(view, View.GONE)
            } else {
                view.text = text
                view.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(view, View.VISIBLE)
            }
        }
    }

    private val conditionTaskIcon: ImageView
    private val actionButton: Button
    private val icon: ImageView
    private val taskInfoText: TextView
    private val detailText: TextView
    private val descText: TextView
    var onActionListener: (() -> Unit)? = null
    init {
        inflate(context, R.layout.item_receive_avatar_widget_list, this)
        conditionTaskIcon = findViewById(R.id.condition_task_iv)
        actionButton = findViewById(R.id.action_btn)
        icon = findViewById(R.id.icon)
        taskInfoText = findViewById(R.id.condition_task_info)
        detailText = findViewById(R.id.condition_detail)
        descText = findViewById(R.id.condition_task_desc)

    }

    fun setDate(data: TaskItem) {
        val iconVisibility = if (data.icon.isNullOrEmpty()) View.GONE else View.VISIBLE
        icon.visibility = iconVisibility
        VdsAgent.onSetViewVisibility(icon, iconVisibility)
        // This runs even when the icon is hidden, so an empty icon value still reaches the loader,
        // along with 12 dp converted to pixels.
        UiUtils.loadRoundedImageWithInt(icon, data.icon, DimenUiUtils.dpToPx(12))
        setTextOrHide(descText, data.desc)
        setTextOrHide(detailText, data.text)
        val infoVisibility = if (data.taskShowNum) View.VISIBLE else View.GONE
        taskInfoText.visibility = infoVisibility
        VdsAgent.onSetViewVisibility(taskInfoText, infoVisibility)
        // The text is set whether or not the counter is visible; currentNum 3 and targetNum 5 give
        // "(3/5)".
        taskInfoText.text = "(${data.currentNum}/${data.targetNum})"
        val doneVisibility = if (data.taskDone) View.VISIBLE else View.GONE
        conditionTaskIcon.visibility = doneVisibility
        VdsAgent.onSetViewVisibility(conditionTaskIcon, doneVisibility)
        val buttonVisibility = if (!data.taskDone) View.VISIBLE else View.GONE
        actionButton.visibility = buttonVisibility
        VdsAgent.onSetViewVisibility(actionButton, buttonVisibility)

        // A done task hides the button and shows the done drawable. An open task with no action
        // text hides the button. An open task with action text keeps it visible.
        if (data.taskDone) {
            actionButton.visibility = View.GONE
            VdsAgent.onSetViewVisibility(actionButton, View.GONE)
            conditionTaskIcon.setImageResource(
                if (data.taskDone) R.drawable.icon_task_done_24
                else R.drawable.icon_task_incomplete_24
            )
        } else if (data.actionDesc.isNullOrEmpty()) {
            actionButton.visibility = View.GONE
            VdsAgent.onSetViewVisibility(actionButton, View.GONE)
        }

        actionButton.text = data.actionDesc
        // onActionListener is read at click time, so assigning it after setDate still takes
        // effect.
        actionButton.setOnClickListener {
            onActionListener?.invoke()
        }
    }
}
