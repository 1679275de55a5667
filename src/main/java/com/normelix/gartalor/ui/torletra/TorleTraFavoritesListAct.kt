/*
 * Shows saved items grouped by month in a RecyclerView, loaded page by page through the view
 * model. onCreate sets up the fullscreen toolbar, empty view and list. It registers the scroll
 * listener, the decoration and the reload listener, passing this activity to each, and then makes
 * the first collectList request. applyLoadedData takes a page of beans and sorts them into month
 * groups kept in the groups list, which carries over between pages. It then copies the result into
 * the adapter's groups and beans lists and sends the narrowest change notifications it can: a full
 * refresh for a first page, otherwise one changed item and a range insert.
 */
package com.normelix.gartalor.ui.torletra

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TorleTraBean
import com.normelix.gartalor.local.bean.TorleTraData
import com.normelix.gartalor.local.bean.TorleTraDataList
import com.normelix.gartalor.local.bean.TorleTraDataListGroup
import com.normelix.gartalor.local.bean.Payload
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.view.HerEmptyView
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseBindingActivity
import app.binding3.ListPageBinding2
import app.ui2.DisplayUtils
import androidx.core.view.updatePadding
import torletra.TorleTraDateSource
import torletra.TorleTraDecoration
import torletra.TorleTraGroupAdapter
import torletra.TorleTraViewModel
import torletra.FavoritesLoadStarter
import torletra.FavoritesPageFailed
import torletra.FavoritesPageLoaded
import torletra.LoadMoreScrollListener

/**
 * 收藏日签
 */
class TorleTraFavoritesListAct : BaseBindingActivity<ListPageBinding2>() {

    lateinit var viewModel: TorleTraViewModel
    var loading = false
    lateinit var dataList: TorleTraDataList
    val adapter = TorleTraGroupAdapter(this)
    var firstPage = true
    /**
     * Month groups from every page loaded so far. Each title is the first two dash-separated parts
     * of a time plus -01, so 2023-11-7 gives 2023-11-01 and 2023-3-5 gives 2023-3-01.
     */
    val groups = ArrayList<TorleTraDataListGroup>()

    override fun init() {
        viewModel = ViewModelProvider(this).get(TorleTraViewModel::class.java)
        // remain 12 yields month 11 in the sample dates built below.
        dataList = TorleTraDataList().apply {
            remain = 12
        }
        val datas = ArrayList<TorleTraBean>()
        //以2023年为例构造数据
        for (day in 7 downTo 1) {
            val machineList = TorleTraBean()
            val dailyQuote = TorleTraData()
            dailyQuote.id = day.toString()
            // With remain 12, the loop builds seven beans with ids 7 down to 1 and times 2023-11-7
            // down to 2023-11-1. All of them fall in one month group, 2023-11-01.
            dailyQuote.time = "2023-${dataList.remain - 1}-$day"
            machineList.dailyQuote = dailyQuote
            datas.add(machineList)
        }
        dataList.lists = datas
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        val statusBarHeight = DisplayUtils.getStatusBarHeight(this)
        // The toolbar is padded by the status bar height because the window draws content behind
        // the bar.
        viewBinding.toolBar.updatePadding(top = statusBarHeight)
        viewBinding.toolBar.setTitleColor(Color.WHITE)
        viewBinding.toolBar.setBackImageViewColor(Color.WHITE)
        viewBinding.toolBar.setTitle("我收藏的Hertown日签")
        viewBinding.emptyView.updateTheme(true, true)
        viewBinding.emptyView.setOnReloadClickListener(FavoritesLoadStarter(this))
        viewBinding.recyclerView.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(this).apply {
                orientation = androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
            }
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.addOnScrollListener(LoadMoreScrollListener(this))
        viewBinding.recyclerView.addItemDecoration(TorleTraDecoration(TorleTraDateSource(this)))
        // Requests the first page, passing this activity to the success and failure callbacks.
        viewModel.collectList(FavoritesPageLoaded(this), FavoritesPageFailed(this))

        window.navigationBarColor = Color.parseColor("#0F0F0F")
        setStatusBarTheme(true)
    }

    companion object {

        /**
         * Null data changes nothing. A first page clears groups and replaces both adapter lists
         * wholesale. A later page appends, and merges beans into the last existing group when they
         * share its month.
         */
        fun applyLoadedData(
            act: TorleTraFavoritesListAct,
            data: List<TorleTraBean>?,
            firstPage: Boolean
        ) {
            data?.let { list ->
                val groups = act.groups
                if (firstPage) {
                    groups.clear()
                }
                val insertGroups = ArrayList<TorleTraDataListGroup>()
                // Captured before the loop, so it stays the last group from earlier pages even
                // after new groups are appended.
                val lastDayGroup =
                    groups.lastOrNull()
                var lastGroupDataInsertPosition = -1
                var lastGroupDataInsertCount = 0
                val currentList = list.map { bean ->
                    var currentGroup = groups.lastOrNull()
                    // A null time becomes "-", which splits into two empty parts and gives the key
                    // --01. Any time must contain at least one dash so that dateSplit[1] exists.
                    val time = bean.dailyQuote?.time ?: "-"
                    val dateSplit = time.split("-")
                    val lastGroupTime = "${dateSplit[0]}-${dateSplit[1]}-01"
                    if (!firstPage && lastDayGroup != null) {
                        if (lastGroupTime == lastDayGroup.title) {
                            lastGroupDataInsertCount++
                            if (lastGroupDataInsertPosition == -1) {
                                // Recorded once, before the first matching bean is added below, so
                                // it is that group's old size. Example: a November group holding 3
                                // items and a page starting with 2 November beans give position 3
                                // and count 2.
                                lastGroupDataInsertPosition = lastDayGroup.lists.size
                            }
                        }
                    }
                    // Starts a new group when there is none yet or the month changes. Only these
                    // groups go into insertGroups for the range insert.
                    if (currentGroup == null || lastGroupTime != currentGroup.title) {
                        currentGroup = TorleTraDataListGroup()
                        currentGroup.title = lastGroupTime
                        currentGroup.lists = ArrayList()
                        groups.add(currentGroup)
                        insertGroups.add(currentGroup)
                    }
                    currentGroup.lists.add(bean)
                }
                val adapter = act.adapter
                //首先去掉末尾 type 为 -1001 的项
                val adapterGroups = adapter.groups
                if (adapterGroups.isNotEmpty() && adapterGroups[adapterGroups.size - 1].type == -1001) {
                    val removePos = adapterGroups.size - 1
                    adapterGroups.removeAt(removePos)
                    // Notifying the removal keeps the adapter's item count in step with its list
                    // before later notifications use positions.
                    adapter.notifyItemRemoved(removePos)
                }
                val adapterGroupCache = adapter.groups
                val adapterBeansCache = adapter.beans
                // A first page replaces everything, so a full notifyDataSetChanged is used instead
                // of position-based updates.
                if (firstPage) {
                    adapterGroupCache.clear()
                    adapterBeansCache.clear()
                    adapterGroupCache.addAll(groups)
                    adapterBeansCache.addAll(list)
                    adapter.notifyDataSetChanged()
                } else {
                    adapterBeansCache.addAll(list)
                    // oldSize is the group count before appending. When it is 0, a later page adds
                    // beans only and leaves the groups and the view untouched.
                    val oldSize = adapterGroupCache.size
                    if (oldSize > 0) {
                        adapterGroupCache.addAll(insertGroups)
                        if (lastGroupDataInsertPosition != -1) {
                            val payload = Payload()
                            payload.oldLastDataInsertCount = lastGroupDataInsertCount
                            payload.oldLastDataInsertPosition = lastGroupDataInsertPosition
                            // The previous last group sits at oldSize - 1. The payload carries
                            // where its new beans start and how many there are, so the bind can be
                            // partial. In the example above, it carries position 3 and count 2,
                            // and a following October group is inserted at oldSize.
                            adapter.notifyItemChanged(oldSize - 1, payload)
                        }
                        if (insertGroups.isNotEmpty()) {
                            adapter.notifyItemRangeInserted(oldSize, insertGroups.size)
                        }
                    }
                }
            }
        }
    }

    override fun createViewBinding(): ListPageBinding2 {
        val view = layoutInflater.inflate(R.layout.activity_day_sticker_favorites_list, null, false)
        // id tracks the view under check, so the exception names the first missing one. bg_bottom
        // must exist but is not kept in the binding.
        var id = R.id.bg_bottom
        if (c1_2.F(R.id.bg_bottom, view) as ImageView? != null) {
            id = R.id.common_tool_bar_view
            val toolBar = c1_2.F(R.id.common_tool_bar_view, view) as CommonToolBar?
            if (toolBar != null) {
                id = R.id.empty_view
                val emptyView = c1_2.F(R.id.empty_view, view) as HerEmptyView?
                if (emptyView != null) {
                    id = R.id.list
                    val recyclerView = c1_2.F(R.id.list, view) as RecyclerView?
                    if (recyclerView != null) {
                        return ListPageBinding2(view as ConstraintLayout, toolBar, emptyView, recyclerView)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

}
