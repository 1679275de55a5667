/*
 * Base screen for a paged vertical list with pull-to-refresh, load-more, an optional header row
 * and an end-of-list footer row. init wires the RecyclerView and its listeners, then calls
 * onViewReady and loadData. loadData replaces the rows through the subclass's
 * ListItemBinder.handleAction, and scrolling to the end asks bindContent for the next page, which
 * ListResultHandler appends. All rows share the items list, where viewStyle picks the row kind: 2
 * is the header placeholder, 1 is the footer, and any other value goes to createItemHolder.
 * hasMore follows each response's remain count, gates further loads and decides whether the footer
 * is added.
 */
package app.ui.list

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.c1_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding3.FooterRecyclerBinding
import app.color.FlagHolder
import app.dispatch4.SwitchingCallback
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.SimpleListItem
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.view.HerEmptyView
import com.normelix.gartalor.view.recycler.LoadMoreRecyclerView
import androidx.viewbinding.ViewBinding
import feed.share.FeedBaseActivity

abstract class SimpleListActivity<T : SimpleListItem> : FeedBaseActivity<androidx.viewbinding.ViewBinding>() {
    /**
     * Typed as SimpleListItem rather than T so that header and footer marker rows can sit
     * alongside data rows.
     */
    val items: ArrayList<SimpleListItem> =
        ArrayList<SimpleListItem>()
    lateinit var viewModel: ListItemBinder<T>
    val adapter = ListAdapter()
    /**
     * Starts true so load-more is allowed before any response arrives.
     */
    var hasMore = true
    private var headerView: View? = null
    /**
     * When false, reaching the end adds no footer row.
     */
    var showFooter = true
    /**
     * Applied only when non-empty; otherwise the empty view keeps its own text.
     */
    var emptyText: String = ""
    /**
     * When non-blank, onBindViewHolder writes it into the footer's footer_end_text view.
     */
    var endText: String = ""
    abstract fun createViewModel(): ListItemBinder<T>
    abstract fun createItemHolder(parent: ViewGroup, viewType: Int): ItemHolder<T>
    /**
     * Builds the holder for viewStyle 1 rows; override it to supply a different footer.
     */
    open fun createEndHolder(parent: ViewGroup): ItemHolder<T> {
        return FooterHolder(parent)
    }

    /**
     * Keeps a leading header row, so a header stays in the list above the empty view.
     */
    @SuppressLint("NotifyDataSetChanged")
    open fun showEmptyState() {
        keepHeaderOnly(items)
        adapter.notifyDataSetChanged()
        FlagHolder.checkFlagAlt()
        viewBinding<FooterRecyclerBinding>().emptyView.showEmpty()
        if (!TextUtils.isEmpty(emptyText)) {
            viewBinding<FooterRecyclerBinding>().emptyView.setEmptyText(emptyText)
        }
    }

    /**
     * The empty view is hidden and the loading flag cleared first, so any finished page re-enables
     * load-more. With append false, the rows reset to the header only. Example: hasMore false,
     * showFooter true, no header, 3 rows passed with append false gives 3 data rows plus one
     * footer, 4 in all.
     */
    @SuppressLint("NotifyDataSetChanged")
    open fun appendItems(lists: List<T>?, append: Boolean) {
        viewBinding<FooterRecyclerBinding>().emptyView.hide()
        viewBinding<FooterRecyclerBinding>().recyclerView.isLoadingMore = false
        val mItems = items
        if (!append) {
            keepHeaderOnly(mItems)
        }
        // A null list adds no rows but can still add the footer below.
        if (lists != null) {
            mItems.addAll(lists)
            adapter.notifyDataSetChanged()
        }
        if (!hasMore && showFooter) {
            // 到底了 text
            val listItem = SimpleListItem()
            // viewStyle 1 routes this row to createEndHolder.
            listItem.viewStyle = 1
            mItems.add(listItem)
            adapter.notifyDataSetChanged()
        }
    }

    fun setTitle2(title: String) {
        viewBinding<FooterRecyclerBinding>().toolBar.setTitle(title)
    }

    fun setTitleRes(resId: Int) {
        viewBinding<FooterRecyclerBinding>().toolBar.setTitleRes(resId)
    }

    /**
     * The view is added to the container above the list, the container is made visible, and
     * VdsAgent is told of the change.
     */
    fun addTopView(v: RelativeLayout, lp: FrameLayout.LayoutParams) {
        viewBinding<FooterRecyclerBinding>().topContainer.addView(v, lp)
        val topContainer = viewBinding<FooterRecyclerBinding>().topContainer
        topContainer.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(topContainer, View.VISIBLE)
    }

    /**
     * Does nothing for a null uid; otherwise opens ProfileActivity with the uid in the "uid"
     * extra.
     */
    fun openProfile(uid: String?) {
        if (uid != null) {
            val intent = Intent(this@SimpleListActivity, ProfileActivity::class.java)
            intent.putExtra("uid", uid)
            startActivity(intent)
        }
    }

    /**
     * Order matters: viewModel must exist before the listeners or loadData use it. onViewReady
     * runs before loadData, so subclasses can set the header, texts or title before the first page
     * arrives.
     */
    override fun init() {
        viewModel = createViewModel()
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        viewBinding<FooterRecyclerBinding>().recyclerView.layoutManager = layoutManager
        viewBinding<FooterRecyclerBinding>().recyclerView.adapter = adapter
        val refreshListener = SwitchingCallback(6, this)
        viewBinding<FooterRecyclerBinding>().refreshLayout.setOnRefreshListener(refreshListener)
        viewBinding<FooterRecyclerBinding>().recyclerView.setOnLoadMoreListener(object :
            LoadMoreRecyclerView.OnLoadMoreListener {
            override fun loadMore() {
                // Skips the request once a response reported nothing remaining. The first
                // callback, which gets no result, only clears the loading flag so that a later
                // scroll can retry.
                if (hasMore) {
                    viewModel.bindContent(
                        {
                            viewBinding<FooterRecyclerBinding>().recyclerView.isLoadingMore = false
                        },
                        ListResultHandler(this@SimpleListActivity as SimpleListActivity<SimpleListItem>)
                    )
                }
            }
        })
        // Reload from the empty view repeats the first-page load.
        viewBinding<FooterRecyclerBinding>().emptyView.onReloadClickListener = {
            loadData()
        }
        window.navigationBarColor =
            ContextCompat.getColor(this, R.color.color_secondary_bg)
        onViewReady()
        loadData()
    }

    /**
     * Call this before any rows exist so the placeholder sits at index 0, the only position
     * keepHeaderOnly keeps. The adapter renders every style 2 row with headerView and applies !!
     * to it, so headerView must be non-null by then.
     */
    fun setHeaderView(headerView: View?) {
        this.headerView = headerView
        val listItem = SimpleListItem()
        // header placeholder
        listItem.viewStyle = 2
        items.add(listItem)
    }

    /**
     * missingId is moved forward before each check, so when a check yields null the exception
     * names that ID. For example, a null result for R.id.empty_view puts its resource name in the
     * message. The binding is built only when all six checks pass, and bottom_container is checked
     * but not passed on.
     */
    final override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_simple_list, null, false)
        var missingId = R.id.bottom_container
        if (c1_2.F(R.id.bottom_container, view) as FrameLayout? != null) {
            missingId = R.id.common_tool_bar_view
            val toolBar = c1_2.F(R.id.common_tool_bar_view, view) as CommonToolBar?
            if (toolBar != null) {
                missingId = R.id.empty_view
                val emptyView = c1_2.F(R.id.empty_view, view) as HerEmptyView?
                if (emptyView != null) {
                    missingId = R.id.list_view
                    val listView = c1_2.F(R.id.list_view, view) as LoadMoreRecyclerView?
                    if (listView != null) {
                        missingId = R.id.swipe_layout
                        val swipeLayout = c1_2.F(R.id.swipe_layout, view) as SwipeRefreshLayout?
                        if (swipeLayout != null) {
                            missingId = R.id.top_container
                            val topContainer = c1_2.F(R.id.top_container, view) as FrameLayout?
                            if (topContainer != null) {
                                return FooterRecyclerBinding(
                                    view as ConstraintLayout,
                                    toolBar,
                                    emptyView,
                                    listView,
                                    swipeLayout,
                                    topContainer
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    open fun onViewReady() {
        // Hook for subclasses, called before the first load.
    }

    /**
     * Always replaces the rows with append false. An empty or null page shows the empty state and
     * leaves hasMore unchanged. In the first callback the error view appears only when items is
     * empty, so a header placeholder counts as a row and prevents it.
     */
    fun loadData() {
        viewModel.handleAction(
            {
                viewBinding<FooterRecyclerBinding>().refreshLayout.isRefreshing = false
                if (items.isEmpty()) {
                    viewBinding<FooterRecyclerBinding>().emptyView.showErrorWithReload()
                }
            },
            { result ->
                @Suppress("UNCHECKED_CAST")
                val response = result as CommonListWrapper<T>
                viewBinding<FooterRecyclerBinding>().refreshLayout.isRefreshing = false
                val lists = if (response.lists != null) response.lists else response.list
                if (lists == null || lists.isEmpty()) {
                    showEmptyState()
                    return@handleAction
                }
                hasMore = response.remain > 0
                appendItems(lists, false)
            })
    }

    inner class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            return items[position].viewStyle
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Footer rows get endText when it is non-blank; they are matched by FooterHolder type or
         * by view type 1, which covers custom end holders. With blank endText, every row,
         * including a marker row, goes to bind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as ItemHolder<T>
            if (!endText.isNullOrBlank() && itemHolder is FooterHolder<*>) {
                val endTextView: TextView = itemHolder.itemView.findViewById(R.id.footer_end_text)
                endTextView.text = endText
            } else if (!endText.isNullOrBlank() && itemHolder.itemViewType == 1) {
                val endTextView: TextView = itemHolder.itemView.findViewById(R.id.footer_end_text)
                endTextView.text = endText
            } else {
                itemHolder.bind(items[position] as T)
            }
        }

        /**
         * Any value other than 1 and 2 goes to createItemHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // end-of-list footer
                1 -> createEndHolder(parent)
                // header placeholder
                2 -> FullWidthViewHolder<T>(headerView!!)
                else -> createItemHolder(parent, viewType)
            }
        }
    }

    companion object {
        /**
         * 0 is not reserved for the header or footer, so rows with this style reach
         * createItemHolder.
         */
        const val NO_STYLE = 0
        /**
         * Example: [header, a, b, footer] becomes [header], while [a, header] becomes empty
         * because only index 0 is checked.
         */
        private fun keepHeaderOnly(items: ArrayList<SimpleListItem>) {
            if (items.isNotEmpty() && items[0].viewStyle == 2) {
                val header = items[0]
                items.clear()
                items.add(header)
            } else {
                items.clear()
            }
        }
    }
}
