/*
 * Connects a feed list view to an item adapter and manages the adapter's pending empty-state item
 * and end footer. Construction swaps the adapter's pending item for this presenter's empty-state
 * model and attaches the adapter to the view. showEmptyState fills that model and refreshes it.
 * removeDeletedModels drops models the adapter marked as removed. It then adds a footer chosen by
 * layoutType when data is buffered, or refreshes the pending item when nothing is buffered.
 */
package com.normelix.gartalor.local.feed

import feed.detail2.AnswerItemAdapter
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.bean.FeedDetail
import app.dimen.UiUtils
import app.feed.EmptyStateItem
import app.feed.FooterSpaceItem
import app.feed.RecentEndFooterItem
import app.ui.list2.BaseItemModel
import app.ui.list2.ItemViewHolder
import app.ui2.ViewUtils2

class FeedListPresenter(
    val mView: FeedHeadFooterBaseListView,
    val onViewReady: ((FeedHeadFooterBaseListView) -> Unit)?,
) {
    var layoutType: Int = 0
    var footerText: String = ""

    val adapter = AnswerItemAdapter()
    var onDataChanged: ((ItemViewHolder) -> Unit)? = null

    /**
     * The model's action is an InvokeDataChangedAction, which calls onViewReady with the view when
     * the model triggers it.
     */
    val emptyStateModel = EmptyStateItem(InvokeDataChangedAction(this))
    val selectedItems = HashSet<FeedDetail>()
    val selectedIds = HashSet<Long>()
    val items = ArrayList<BaseItemModel>()
    val itemHelper = ItemHelper(this)
    val pendingItems = LinkedHashSet<Any>()

    init {
        // 用空状态项替换适配器中原有的待显示项
        val current = adapter.pendingItem
        // The identity check skips the remove and reassign steps when the model is already the
        // pending item.
        if (current !== emptyStateModel) {
            adapter.removeItem(current)
            adapter.pendingItem = emptyStateModel
        }
        mView.setAdapter(adapter)
    }

    fun showEmptyState(
        title: String,
        iconRes: Int,
        showReload: Boolean,
        btnText: String,
        loading: Boolean,
    ) {
        // Refresh and load-more indicators are stopped before the empty state is filled in.
        mView.apply {
            setRefreshingState(false)
            finishLoadMore(false)
        }
        emptyStateModel.apply {
            emptyText = title
            emptyImageResource = iconRes
            reloadText = btnText
            reloadTextVisible = showReload
            this.loading = loading
        }
        adapter.refreshPendingItem()
    }

    fun removeDeletedModels() {
        // Loops over a snapshot, so removals inside the loop do not disturb iteration; ids already
        // cleared elsewhere are skipped.
        for (model in adapter.removedModels.snapshot()) {
            if (!adapter.removedModels.contains(model.id)) {
                continue
            }
            adapter.removeItem(model)
            val removedModels = adapter.removedModels
            val id = model.id
            // Checks again under the lock and then clears the id set and the model map together,
            // so both stay in step.
            synchronized(removedModels) {
                if (removedModels.contains(id)) {
                    removedModels.idSet.remove(id)
                    removedModels.modelMap.remove(id)
                }
            }
        }
        if (adapter.buffered.isNotEmpty()) {
            // A footer is added only when data is buffered and nothing is pending: layoutType 0
            // adds a 60 dp spacer, 1 adds a recent-end footer, and any other value adds none.
            if (!adapter.hasPending) {
                when (layoutType) {
                    0 -> {
                        val item = FooterSpaceItem(UiUtils.dpToPx(60))
                        item.text = footerText
                        adapter.addItemOnce(item)
                    }

                    1 -> {
                        val item = RecentEndFooterItem()
                        item.footerText = footerText
                        adapter.addItemOnce(item)
                    }
                }
            }
        } else {
            adapter.refreshPendingItem()
        }
    }
}
