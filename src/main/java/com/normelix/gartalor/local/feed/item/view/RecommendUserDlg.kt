/*
 * Shows a dialog that lists recommended users with checkboxes and passes the IDs of the checked
 * users to onConfirm. onCreate connects the close and confirm buttons to this dialog's onClick. It
 * also attaches an inner adapter that reads dataList directly, so the checked flags each row
 * displays come from the same objects that confirm filters. Each row holder gets click listeners
 * built from its row data, and the adapter's onItemClick is set to a RecommendSubmitStateUpdater
 * for this dialog. show and dismiss send analytics events; the submitted flag decides whether
 * dismiss reports an exit.
 */
package com.normelix.gartalor.local.feed.item.view

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import analytics.Analytics
import app.color.DebouncedClickListener
import app.click.ActionClickListener2
import app.click.ActionClickListener3
import app.dimen.UiUtils
import app.feed.click.RecommendSubmitStateUpdater
import app.ui.list.ItemHolder
import app.ui3.loadRoundedImageWithInt

import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.RecommendUser

import java.util.Arrays

class RecommendUserDlg(context: FragmentActivity, val dataList: List<RecommendUser>, private val onConfirm: ((Array<String>) -> Unit)?) : AlertDialog(context),
    View.OnClickListener {

    private var closeIcon: ImageView? = null
    /**
     * This is set only just before a confirmed dismiss. Closing through the icon or by cancelling
     * therefore counts as an exit.
     */
    private var submitted = false
    private var listView: RecyclerView? = null
    private val adapter = RecommendUserAdapter()
    var confirmButton: TextView? = null
    private var listMask: View? = null

    override fun dismiss() {
        // follow_exit is sent on every dismiss that did not come from a confirmed submit.
        if (!submitted) {
            Analytics.track("follow_exit", null)
        }
        super.dismiss()
    }


    @Instrumented
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        when (view.id) {
            R.id.close_iv -> {
                dismiss()
            }
            R.id.btn_positive -> {
                // While no user is checked, confirm does nothing: the dialog stays open and
                // onConfirm is not called. If users A and C out of three are checked, onConfirm
                // receives A's and C's userIds in list order.
                val checkedUsers = dataList.find { it.isChecked }
                if (checkedUsers != null) {
                    // This must be set before dismiss so that dismiss skips the exit event.
                    submitted = true
                    onConfirm?.invoke(dataList.filter { it.isChecked }.map { it.userId }.toTypedArray())
                    dismiss()
                }
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_recommend_user)
        closeIcon = findViewById(R.id.close_iv)
        confirmButton = findViewById(R.id.btn_positive)
        listMask = findViewById(R.id.list_mask)
        setCancelable(true)
        listView = findViewById(R.id.list_view)
        closeIcon!!.setOnClickListener(this)
        confirmButton!!.setOnClickListener(this)
        listMask?.let {
            // The mask is shown only when there are more than five users; with five or fewer it is
            // gone. VdsAgent is told about the value that was applied.
            val maskVisibility = if (dataList.size > 5) View.VISIBLE else View.GONE
            it.visibility = maskVisibility
            VdsAgent.onSetViewVisibility(it, maskVisibility)
        }
        listView?.layoutManager = LinearLayoutManager(this.context)
        listView?.adapter = adapter
        // The adapter only stores this callback; it is handed a callback built around this dialog.
        adapter.onItemClick = RecommendSubmitStateUpdater(this)
    }

    override fun show() {
        super.show()
        VdsAgent.showDialog(this)
        // Logs every listed user ID, formatted by Arrays.toString as in "[u1, u2]", regardless of
        // which are checked.
        Analytics.track("popup_followrecommend", mapOf(Pair("user_IDs", Arrays.toString(dataList.map { it.userId }.toTypedArray()))))
    }

    /**
     * Binds one RecommendUser row. The holder keeps the action object it was created with for its
     * whole life.
     */
    class UserViewHolder(view: View, val itemClickListener: RecommendUserAction) : ItemHolder<Any?>(view) {

        private val avatarView: ImageView = itemView.findViewById(R.id.avatar)
        private val nickNameView: TextView = itemView.findViewById(R.id.nick_name)
        private val summaryView: TextView = itemView.findViewById(R.id.summary)
        val checkBox: CheckBox = itemView.findViewById(R.id.check)

        companion object {
            const val VIEW_TYPE = 0
        }

        override fun bind(data: Any?) {
            data as RecommendUser
            // A null avatar skips loading and clears any image a recycled view already had.
            if (data.avatar == null) avatarView.setImageDrawable(null)
            data.avatar?.let {
                avatarView.loadRoundedImageWithInt(it, UiUtils.dpToPx(6))
            }
            nickNameView.text = data.nick
            summaryView.text = data.intro
            val isChecked = data.isChecked
            checkBox.isChecked = isChecked
            // Both listeners are replaced on every bind, so a recycled holder acts on its current
            // row. Both are debounced. The row and the checkbox use different action classes with
            // the same first argument.
            itemView.setOnClickListener(DebouncedClickListener(ActionClickListener2(4, this, data)))
            checkBox.setOnClickListener(DebouncedClickListener(ActionClickListener3(4, this, data)))
        }

    }

    /**
     * This is an inner class so it can read the dialog's dataList and layoutInflater. Rows always
     * reflect the list's current objects.
     */
    inner class RecommendUserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var onItemClick:(() -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflate = layoutInflater.inflate(R.layout.dialog_recommend_user_item, parent, false)
            // Each holder gets its own RecommendUserAction built around this adapter.
            val itemAction = RecommendUserAction(this)
            return UserViewHolder(inflate, itemAction)
        }

        override fun getItemViewType(position: Int): Int {
            return UserViewHolder.VIEW_TYPE
        }



        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val element = dataList[position]
            // Every holder comes from onCreateViewHolder as a UserViewHolder, so this cast holds.
            @Suppress("UNCHECKED_CAST")
            (holder as ItemHolder<Any?>).bind(element)
        }

        /**
         * The base RecyclerView.Adapter version calls the two-argument onBindViewHolder, so
         * payload updates always do a full rebind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            super.onBindViewHolder(holder as ItemHolder<*>, position, payloads)
        }
    }
}
