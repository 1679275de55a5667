/*
 * Hosts topic selection in a fixed-height bottom sheet that swaps child fragments in one
 * container. onViewCreated builds a hot-list fragment and a search-result fragment, pins the sheet
 * open, wires the close and back buttons, and registers a TopicSelectionListener in a shared
 * registry that onDetach later cleans up. Either child reports a picked topic to
 * topicSelectedListener and then dismisses the whole dialog. showHotTopics resets the header and
 * brings the hot list forward.
 */
package com.normelix.gartalor.local.publish.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.galravan.photonim.imbase.utils.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicHotListFragment
import com.normelix.gartalor.local.topic.TopicSearchResultFragment
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.FragmentListenerRegistry
import app.guide.TopicSelectionListener
import base.AppContext
import app.dimen.UiUtils

class PublishChooseTopicDialog : BottomSheetDialogFragment() {
    var hotListFragment: TopicHotListFragment? = null
    var searchResultFragment: TopicSearchResultFragment? = null
    var topicListener: TopicSelectionListener? = null
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    var topicSelectedListener: ((TopicInfo) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_publish_choose_topic, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both children are created on each view creation; only the hot list is put in the
        // container here, by showHotTopics at the end.
        val searchSource = getString(R.string.str_topic_source_post)
        searchResultFragment = TopicSearchResultFragment().apply {
            arguments = Bundle().apply { putString("source", searchSource) }
            backgroundColor = Color.WHITE
            topicSelectedListener = { topic ->
                this@PublishChooseTopicDialog.topicSelectedListener?.invoke(topic)
                this@PublishChooseTopicDialog.dismiss()
            }
        }
        hotListFragment = TopicHotListFragment().apply {
            arguments = Bundle().apply { putString("scene", "publish") }
            itemClickListener = { topic, _ ->
                this@PublishChooseTopicDialog.topicSelectedListener?.invoke(topic)
                this@PublishChooseTopicDialog.dismiss()
            }
        }

        // The dialog already exists here, since DialogFragment creates it before the view. Peek
        // height and layout height are both set to 658 dp, and with dragging and hiding off, the
        // sheet stays at that one expanded size.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { sheet ->
            bottomSheetBehavior = BottomSheetBehavior.from(sheet)?.apply {
                peekHeight = UiUtils.dpToPx(658)
            }
            sheet.layoutParams.height = UiUtils.dpToPx(658)
            bottomSheetBehavior?.isHideable = false
            bottomSheetBehavior?.isDraggable = false
            bottomSheetBehavior?.skipCollapsed = true
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // 设置标题和按钮
        titleView = view.findViewById(R.id.text_title)
        closeButton = view.findViewById(R.id.iv_close)
        backButton = view.findViewById(R.id.iv_back)
        closeButton?.setOnClickListener { dismiss() }
        backButton?.setOnClickListener { showHotTopics() }

        // The add is synchronized on the shared listeners collection; onDetach removes this same
        // instance.
        topicListener = TopicSelectionListener(this).also { listener ->
            val listeners = FragmentListenerRegistry.listeners
            synchronized(listeners) {
                listeners.add(listener)
            }
        }

        // 默认显示热榜
        showHotTopics()
    }

    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialog
    }

    override fun onDetach() {
        super.onDetach()
        FragmentListenerRegistry.listeners.remove(topicListener)
    }

    var titleView: TextView? = null
    var closeButton: AppCompatImageView? = null
    var backButton: AppCompatImageView? = null

    /**
     * Sets the title, hides back and shows close; each visibility change and transaction step is
     * also passed to VdsAgent with the same arguments.
     */
    fun showHotTopics() {
        titleView?.text = AppContext.getContext().getString(R.string.str_choose_topic)
        backButton?.let {
            it.visibility = View.GONE
            VdsAgent.onSetViewVisibility(it, View.GONE)
        }
        closeButton?.let {
            it.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(it, View.VISIBLE)
        }
        val transaction = childFragmentManager.beginTransaction()
        // A null hotListFragment counts as not added, and the add branch then does nothing for it.
        if (hotListFragment?.isAdded == true) {
            hotListFragment?.let {
                transaction.show(it)
                VdsAgent.onFragmentShow(transaction, it, transaction)
            }
            // When coming back from search results, they are hidden rather than removed, and
            // Utils.keyBoard is called with false on the header's input view.
            searchResultFragment?.let {
                transaction.hide(it)
                it.headerView?.let { header ->
                    Utils.keyBoard(header.context, header.inputView, false)
                }
            }
        } else {
            hotListFragment?.let {
                // The first call adds the hot list to fragment_container; commit runs the
                // transaction later, not at once.
                transaction.add(R.id.fragment_container, it, null)
                VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_container, it, transaction)
            }
        }
        transaction.commit()
    }
}
