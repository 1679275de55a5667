/*
 * Hosts a feed list: a RecyclerView inside a SmartRefreshLayout, driven by a FeedListPresenter
 * that turns server FeedList pages into feed item rows and records which rows the user actually
 * saw. The constructor registers on EventBus, reads the styled "from" attribute, takes a
 * FeedListLoader from the hosting ViewModelStoreOwner and then builds the views, the presenter and
 * the exposure tracker. Pages come in through bindFeedList, which drops duplicates, splices rows
 * into the adapter and then sets refresh and load-more state through setDataInner. Visibility
 * callbacks gather FeedDetails into presenter.selectedItems, and reportExposure drains them into
 * one request. The host must call release to unregister from EventBus.
 */
package com.normelix.gartalor.local

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.datastore.preferences.protobuf.c1_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cardhelper.CardScrollListener
import app.scroll.ScrollTopController
import com.normelix.gartalor.R
import app.binding3.AnswerListItemBinding
import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.event.FeedDetailUpdateEvent
import com.normelix.gartalor.local.feed.FeedItemClickListener
import com.normelix.gartalor.local.feed.FeedItemListener
import com.normelix.gartalor.local.feed.FeedListPresenter
import com.normelix.gartalor.local.feed.FeedReadExposeHelper
import app.ui.list2.BaseItemModel
import app.feed.BaseFeedItem
import app.dimen.UiUtils
import eventbus.EventSubscriberAdapter
import app.recycler.visibility.ExposureTracker
import app.client.core.local.feed.list.adapter.decoration.DividerConfigurator
import app.feed.callback2.FeedActionResultHandler
import feedaction.LikeSuccessHandler
import app.ui.callback.NoOpAction
import feed.detail2.AnswerItemAdapter
import app.feed.AnswerFeedItem
import app.client.core.local.feed.list.adapter.decoration.FeedDividerDecoration
import app.client.core.local.feed.list.adapter.decoration.CardItemMatcher
import app.feed.FeedOperationItem
import app.feed.NormalFeedItem
import app.feed.OperationFeedItem
import app.feed.TopicInsertItem
import feedrequest.ExposeSuccessCallback
import app.feed.callback.FeedExposeCoroutine
import app.feed.callback.FeedLikeCoroutine
import app.feed.callback.FeedListLoader
import app.cache.AppResources
import app.feed.callback.ApiErrorLogWithFailCallback
import app.feed.click.LikeActionCallback
import exposure.ExposureObserver
import app.dispatch.MultiDispatchListener
import com.scwang.smart.refresh.layout.api.RefreshHeader
import screen.AudioDelegateHolder
import analytics.Analytics
import app.dispatch4.ActionRunnable

import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.ArrayList
import java.util.HashSet

/**
 * Open base class; subclasses hook in through onAttributesRead and onViewsInitialized, and both
 * run from the superclass init block, before any subclass property initializers have run.
 */
open class FeedHeadFooterBaseListView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), FeedItemClickListener, ExposureTracker.ExposureListener {

    /**
     * Filled in initViews from R.id.list, so it stays null unless that view exists by then.
     */
    var list: RecyclerView? = null

    var smartRefreshLayout: SmartRefreshLayout? = null

    var mPresenter: FeedListPresenter? = null

    /**
     * The presenter's callback invokes this with true; the Boolean tells the host what kind of
     * refresh was asked for.
     */
    var onRefresh: ((FeedHeadFooterBaseListView, Boolean) -> Unit)? = null

    /**
     * Fired by the scroll listener when the last rows come near; the host is expected to answer
     * with bindFeedList(false, ...) or finishLoadMore.
     */
    var onLoadMore: ((FeedHeadFooterBaseListView) -> Unit)? = null

    private var exposeTracker: ExposureTracker? = null

    var stateListener: FeedItemListener? = null

    /**
     * Gates both gathering seen items in onItemViewVisible and sending them in reportExposure;
     * while false, reportExposure only runs its after-action.
     */
    var itemExposeEnable: Boolean = false

    /**
     * Rewritten on every idle scroll: true when any visible feed row has shareMode off.
     */
    var secure: Boolean = false

    /**
     * Local copy of the load-more switch that the scroll listener reads; setDataInner and
     * setEnableLoadMore keep it in step with the layout, but setLoadingState does not touch it.
     */
    private var enableLoadMore = false

    /**
     * Set after onLoadMore fires and cleared only in finishLoadMore, so further load-more triggers
     * stay blocked until a page or failure is reported.
     */
    private var loadingMore = false

    val mCardHelper = ScrollTopController()

    var from: String? = ""

    /**
     * One feed id left out of the next exposure report, then reset to "" by reportExposure.
     */
    var disableExposeFeedItemId = ""

    var mViewModel: FeedListLoader? = null

    init {
        // Paired with the unregister at the end of release; a view that is never released stays
        // registered.
        EventBus.getDefault().register(this)

        // Index 0 of the FeedHeadFooterListView styleable supplies the value of from.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FeedHeadFooterListView, 0, 0)
        from = typedArray.getString(0)
        typedArray.recycle()
        // Runs before initViews, so content a subclass inflates here is what initViews searches
        // for the list and refresh layout.
        onAttributesRead()
        // A subclass may set mViewModel in onAttributesRead; otherwise ViewModelProvider returns
        // the one FeedListLoader kept by the owning activity or fragment, shared by every view in
        // it.
        if (mViewModel == null && context is ViewModelStoreOwner) {
            mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(FeedListLoader::class.java)
        }
        initViews()
    }

    open fun onAttributesRead() {}

    open fun onViewsInitialized() {}

    open fun initViews() {
        list = findViewById(R.id.list)
        list?.layoutManager = LinearLayoutManager(context)

        // add card item decoration
        list?.let { recyclerView ->
            val configurator = DividerConfigurator(2)
            val decoration = FeedDividerDecoration(recyclerView.context)
            configurator.invoke(decoration)
            // The decoration gets these ids after mixLayoutId has run on them, so it holds mixed
            // values, not raw layout ids.
            val cardItemViews = intArrayOf(
                mixLayoutId(R.layout.view_home_feed_stand_point_item),
                mixLayoutId(R.layout.view_home_feed_poll_pk_item),
                mixLayoutId(R.layout.view_home_feed_poll_multiple_choice_item),
                mixLayoutId(R.layout.view_home_feed_answer_item),
                mixLayoutId(R.layout.view_feed_operation_item),
                mixLayoutId(R.layout.view_home_feed_operation_item_2),
                mixLayoutId(R.layout.view_insert_topic_feed_item),
                mixLayoutId(R.layout.view_home_feed_v2_normal_item)
            )
            // The list and its matcher are created only when the decoration has none yet, so any
            // ids it already holds are kept and these are added after them.
            if (decoration.cardItemViews == null) {
                decoration.cardItemViews = ArrayList()
                decoration.onEnabled = CardItemMatcher(decoration)
            }
            for (layoutId in cardItemViews) {
                decoration.cardItemViews?.add(layoutId)
            }
            recyclerView.addItemDecoration(decoration)
        }

        smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).apply {
            setOnRefreshListener(MultiDispatchListener(8, this@FeedHeadFooterBaseListView))
        }
        // Null installs the default MaterialHeader with the black color scheme.
        setRefreshHeader(null)
        // Load-more starts switched off at the layout; setDataInner switches it on once a page
        // reports more data.
        setLoadingState(false)
        onViewsInitialized()
        // Built after the views exist because the presenter takes this view; its callback turns a
        // presenter refresh request into onRefresh(this, true).
        mPresenter = FeedListPresenter(this) { onRefresh?.invoke(this, true) }

        exposeTracker = ExposureTracker().apply {
            // Sets the tracker's visibleOffset to 47 dp before attaching it, with this view as the
            // listener.
            visibleOffset = UiUtils.dpToPx(47)
            attach(list, this@FeedHeadFooterBaseListView)
        }
        list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!enableLoadMore) {
                    return
                }
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                layoutManager?.let {
                    if (loadingMore) {
                        return
                    }
                    val visibleItemCount = it.childCount
                    val totalItemCount = it.itemCount
                    val firstVisibleItem = it.findFirstVisibleItemPosition()
                    // Triggers when the rows shown reach within five of the end: 6 children from
                    // position 10 with 20 items gives 16 >= 15. The firstVisibleItem >= 0 check
                    // skips the case where no position is found (-1).
                    if (visibleItemCount + firstVisibleItem >= totalItemCount - 5 && firstVisibleItem >= 0) {
                        onLoadMore?.invoke(this@FeedHeadFooterBaseListView)
                        loadingMore = true
                    }
                }
            }
        })
    }

    companion object {

        @JvmStatic
        fun showPlaceholderWithDefaults(self: FeedHeadFooterBaseListView, text2: String, icon: Int, icon2ShowAnim: Boolean, text1: String?, fromWhere: Int) {
            // fromWhere is a bit mask: 0b0010 forces the default empty icon, 0b1000 forces the
            // retry label, 0b0100 turns the icon animation off; a null text1 becomes "". text2 is
            // the title.
            self.showPlaceholder(if ((fromWhere and 0b0010) != 0) R.drawable.ic_list_empty_new else icon, text2, if ((fromWhere and 0b1000) != 0) "重新加载" else text1 ?: "", if ((fromWhere and 0b0100) != 0) false else icon2ShowAnim)
        }

        // Scrambles a layout id with an xorshift step
        @JvmStatic
        fun mixLayoutId(id: Int): Int {
            // Worked through for id 1: 1 xor 8192 = 8193, the right shift adds nothing, and 8193
            // xor 262176 = 270369.
            val first = id xor (id shl 13)
            val second = first xor (first ushr 17)
            return second xor (second shl 5)
        }
    }

    /**
     * On refresh, ends the refresh animation and turns load-more on only while the adapter reports
     * pending data, then posts a visible-item check so exposure is counted after the new rows are
     * laid out. After a load-more it reports success and can only turn load-more off, never back
     * on.
     */
    private fun setDataInner(isRefresh: Boolean) {
        if (isRefresh) {
            setRefreshingState(true)
            val presenter = mPresenter
            if (presenter != null && !presenter.adapter.hasPending) {
                smartRefreshLayout?.setEnableLoadMore(false)
                enableLoadMore = false
            } else {
                smartRefreshLayout?.setEnableLoadMore(true)
                enableLoadMore = true
            }
            post { exposeTracker?.checkVisibleItems(0) }
        } else {
            finishLoadMore(true)
            val presenter = mPresenter
            if (presenter != null && !presenter.adapter.hasPending) {
                smartRefreshLayout?.setEnableLoadMore(false)
                enableLoadMore = false
            }
        }
    }

    /**
     * A non-null header replaces the current one as given; null builds a fresh MaterialHeader each
     * call.
     */
    open fun setRefreshHeader(header: RefreshHeader?) {
        if (header != null) {
            smartRefreshLayout?.setRefreshHeader(header)
        } else {
            val defaultHeader = MaterialHeader(context)
            defaultHeader.setColorSchemeResources(R.color.black)
            smartRefreshLayout?.setRefreshHeader(defaultHeader)
        }

    }

    fun autoRefresh() {
        // Starts a refresh from the idle state only, after 400 ms while the layout has no handler
        // yet.
        smartRefreshLayout?.autoRefresh()
    }

    /**
     * Passes false as the presenter's last argument; the title goes before the icon in the
     * presenter call, unlike here.
     */
    fun showPlaceholder(emptyIconId: Int, title: String, btnText: String, icon2ShowAnim: Boolean) {
        mPresenter?.showEmptyState(title, emptyIconId, icon2ShowAnim, btnText, false)
    }

    /**
     * showRetry is passed on as icon2ShowAnim, the fourth argument of showPlaceholder.
     */
    fun showPlaceholderWithDefaults(title: String, iconRes: Int = R.drawable.ic_list_empty_new, showRetry: Boolean = false, btnText: String = "重新加载") {
        showPlaceholder(iconRes, title, btnText, showRetry)
    }

    /**
     * Does nothing when no FeedListLoader is set. The action is LIKE_POST when isClick is true and
     * CANCEL_LIKE_POST otherwise; failures reach only NoOpAction, while success goes to
     * LikeSuccessHandler with the caller's callback.
     */
    final override fun onLikeClick(view: View, id: String, isClick: Boolean, callback: LikeActionCallback) {
        mViewModel?.let { viewModel ->
            val onSuccess = LikeSuccessHandler(this, id, isClick, callback)
            val onFail = NoOpAction
            val params = mutableMapOf("contentId" to id, "action" to if (isClick) "LIKE_POST" else "CANCEL_LIKE_POST")
            viewModel.launchApiWithCallbacks(false, FeedLikeCoroutine(viewModel, params, null), FeedActionResultHandler(onFail, onSuccess), ApiErrorLogWithFailCallback(onFail), true)
        }
    }

    final override fun onFeedDetail(model: FeedDetail) {
    }

    /**
     * Walks only presenter.items, which bindFeedList fills with AnswerFeedItem rows, so adapter
     * rows of other types are not visited here.
     */
    fun release() {
        mPresenter?.run {
            for (item in items) {
                if (item is AnswerFeedItem) {
                    val viewBinding = item.binding
                    if (viewBinding is AnswerListItemBinding) {
                        viewBinding.rootView.run {
                            // Disposes the root view's click listener only while it is still live,
                            // then drops the reference.
                            if (clickListener?.isDisposed == false) {
                                clickListener?.dispose()
                                clickListener = null
                            }
                        }
                        // An answer row with this binding is not checked for
                        // EventSubscriberAdapter.
                        continue
                    }
                }
                if (item is EventSubscriberAdapter) {
                    EventBus.getDefault().unregister(item)
                }
            }
            // Clears presenter.items and then this view's own subscription, so the view gets no
            // more FeedDetailUpdateEvents.
            items.clear()
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Replays a hidden signal for each position the tracker lists as visible, then sends what is
     * gathered; a hidden signal only resets the row's shown flag and does not take it out of
     * selectedItems.
     */
    fun reportItemsHidden() {
        exposeTracker?.apply {
            c1_2.s("屏幕内可见条目的位置：${visiblePositions.toTypedArray().contentToString()}")
            visiblePositions.forEach {
                listener?.onItemViewVisible(false, it)
            }
        }
        reportExposure(null)
    }

    /**
     * Replays a visible signal for each listed position, so rows whose flag was reset by
     * reportItemsHidden are gathered again, then sends at once.
     */
    fun reportItemsVisible() {
        exposeTracker?.apply {
            visiblePositions.forEach {
                listener?.onItemViewVisible(true, it)
            }
        }
        reportExposure(null)
    }

    /**
     * hasUninterestedShown acts as the row's shown flag: only a change counts, and only the change
     * to true gathers the item. A row seen, hidden and seen again is therefore counted twice. Any
     * throw, such as a stale position, is swallowed.
     */
    final override fun onItemViewVisible(visible: Boolean, position: Int) {
        mPresenter?.apply {
            val listView = mView
            try {
                val item = adapter.items[position]
                if (item is BaseFeedItem && item.hasUninterestedShown != visible) {
                    item.hasUninterestedShown = visible
                    if (item.hasUninterestedShown) {
                        if (listView.itemExposeEnable) selectedItems.add(item.feedDetail)
                        val theme = item.feedDetail.theme
                        item.feedDetail.source?.run {
                            if (listView.itemExposeEnable) {
                                // The first topic id is sent, or "" when the row has no topic
                                // tags; page and serial number come from FeedReadExposeHelper,
                                // keyed by content id and from.
                                Analytics.trackFeedExpose(
                                    this.contentData?.id ?: "",
                                    theme.toString(),
                                    if (this.contentData?.topicTagList.isNullOrEmpty()) "" else this.contentData?.topicTagList!![0].topicId,
                                    listView.from ?: "",
                                    this.tag,
                                    this.tagCategory,
                                    FeedReadExposeHelper.getFeedPage(
                                        this.contentData?.id ?: "", listView.from
                                                ?: ""
                                    ),
                                    FeedReadExposeHelper.getSerialNumber(
                                        this.contentData?.id ?: "", listView.from
                                                ?: ""
                                    ),
                                )
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Scrolling drops the sources gathered for the last idle state and stops the presenter's item
     * helper.
     */
    final override fun onScroll(positions: HashSet<Int>) {
        mPresenter?.apply {
            pendingItems.clear()
            itemHelper.cancel()
        }
    }

    /**
     * On each idle the visible feed rows are gathered again, their sources are queued and the
     * helper is restarted. secure is true if any of them has shareMode off: two rows with
     * shareMode true and false give true. Rows that are not BaseFeedItem are skipped, and any
     * throw is swallowed.
     */
    final override fun onScrollIdle(positions: HashSet<Int>) {
        val presenter = mPresenter
        if (presenter == null) {
            return
        }
        try {
            val items = presenter.adapter.items
            var secureMode = false
            for (position in positions) {
                val item = items[position]
                when (item) {
                    is BaseFeedItem -> {
                        item.feedDetail.source?.let { source ->
                            source.contentData?.let {
                                if (!it.shareMode) { // if the feed can't be shared, secure mode should be true
                                    secureMode = true
                                }
                            }
                            presenter.pendingItems.add(source)
                        }
                    }

                    else -> continue
                }
            }
            presenter.mView.secure = secureMode
            // The same flag is handed to AudioDelegateHolder so audio follows the list's secure
            // state.
            AudioDelegateHolder.applySecure(secureMode)
            presenter.itemHelper.apply {
                cancel()
                start()
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Sends the gathered items as one request and always empties selectedItems first. afterAction
     * runs at once when exposure is off; when it is on, it goes to both request callbacks and is
     * not run if there is no FeedListLoader.
     */
    fun reportExposure(afterAction: (() -> Unit)?) {
        if (itemExposeEnable) {
            val presenter = mPresenter
            val model = mViewModel
            if (presenter != null) {
                val selectedItems = presenter.selectedItems
                val owner = presenter.mView
                // Ids "a" and "b" become "[a, b]" through contentToString and then "a, b" once the
                // brackets go. An empty list becomes "", so its key is left out of the request
                // below.
                val feedIdRunList = selectedItems.filter { it.source?.id.orEmpty().isNotEmpty() && it.source?.id != owner.disableExposeFeedItemId }.map { it.source?.id }.toTypedArray().contentToString().replace("[", "").replace("]", "") // 去除中括号
                val topicIdRunList = selectedItems.filter { it.topicInfo?.topicId.orEmpty().isNotEmpty() }.map { it.topicInfo?.topicId }.toTypedArray().contentToString().replace("[", "").replace("]", "")
                selectedItems.clear()
                if (owner.disableExposeFeedItemId != "") {
                    owner.disableExposeFeedItemId = ""
                }
                if (model != null) {
                    val params = mutableMapOf<String, String>().apply {
                        if (feedIdRunList.isNotEmpty()) this["feedIds"] = feedIdRunList
                        if (topicIdRunList.isNotEmpty()) this["topicIds"] = topicIdRunList
                    }
                    model.launchApiWithCallbacks(false, FeedExposeCoroutine(model, params, null), ExposeSuccessCallback(afterAction), ApiErrorLogWithFailCallback(afterAction), true)
                }
            }
        } else {
            afterAction?.invoke()
        }
    }

    /**
     * Skips events this view posted itself; otherwise the first BaseFeedItem with the event's feed
     * id is updated in place. This only happens when adapter.items is an ArrayList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowReportDialogEvent(event: FeedDetailUpdateEvent) {
        val owver = event.owver
        if (owver == this) {
            return
        } else {
            mPresenter?.run {
                val adapter = adapter
                val items = adapter.items
                if (items is ArrayList) {
                    val indexedVlaue = items.withIndex().find {
                        val value = it.value
                        value is BaseFeedItem && value.feedDetail.source?.id == event.data.feedId
                    }
                    indexedVlaue?.let {
                        println("updateList event.position is ${it.index}")
                        // A deleted feed leaves both the buffered list and the shown rows, and the
                        // method returns before notifyItemChanged.
                        if (event.data.isDeleted) {
                            adapter.buffered.remove(items[it.index])
                            items.removeAt(it.index)
                            adapter.notifyItemRemoved(it.index)
                            removeDeletedModels()
                            return
                        }
                        val model = items[it.index]
                        if (model is BaseFeedItem) {
                            val feedDetail = model.feedDetail
                            println("updateList value is ${event.data.feedDetail?.content}")
                            // Full data replaces the row's FeedDetail outright; otherwise only
                            // single fields are patched.
                            if (event.data.data != null) {
                                event.data.data?.apply {
                                    model.feedDetail = this
                                }
                            } else {
                                feedDetail.source?.contentData?.apply {

                                    // -1 means unchanged for likeCount, liked and collected, and
                                    // null means unchanged for selected and desc. Comment and
                                    // share counts are deltas: a commentCount of 1 adds one to the
                                    // shown count.
                                    if (event.data.likeCount != -1) {
                                        likeCount = event.data.likeCount
                                    }
                                    if (event.data.liked != -1) {
                                        liked = event.data.liked
                                    }
                                    if (event.data.collected != -1) {
                                        collected = event.data.collected
                                    }
                                    commentCount += event.data.commentCount
                                    shareCount += event.data.shareCount
                                    if (event.data.selected != null) {
                                        selected = event.data.selected
                                    }
                                    if (event.data.desc != null) {
                                        desc = event.data.desc ?: ""
                                    }
                                }

                            }
                        }
                        adapter.notifyItemChanged(it.index)
                    }
                }
            }
        }

    }

    /**
     * Jumps to the first row without animation.
     */
    fun scrollToTop(position: Int) {
        list?.scrollToPosition(0)
    }

    /**
     * isRefresh replaces the list from scratch; false appends a page. Adapter changes finish
     * before setDataInner, so the load-more switch follows the page's remain flag.
     */
    fun bindFeedList(isRefresh: Boolean, list: FeedList?) {
        mPresenter?.apply {
            val selectedFeedIds = selectedIds
            if (isRefresh)
                // The idHash set lives across pages and is emptied only on refresh, so duplicates
                // are dropped within one refresh session, across all its pages.
                selectedFeedIds.clear()
            val models = list?.lists
            val newModels = ArrayList<BaseItemModel>()
            if (!models.isNullOrEmpty()) {
                models.forEach {
                    val listView = mView
                    // Themes 1, 4 and 7 map to NormalFeedItem. For theme 5, banner type 2 maps
                    // to OperationFeedItem, other supported types map to FeedOperationItem, and
                    // unsupported types are dropped. Theme 6 maps to TopicInsertItem, and any
                    // other theme is dropped.
                    val item: BaseFeedItem? = when (it.theme) {
                        1 -> {
                            NormalFeedItem(it, listView.from ?: "", onDataChanged, listView.mViewModel)
                        }
                        5 -> {
                            if (FeedOperationItem.SUPPORTED_TYPES.contains(it.banner?.type)) {
                                if (it.banner?.type == 2)
                                    OperationFeedItem(it, listView.from ?: "", onDataChanged) else
                                    FeedOperationItem(it, listView.from ?: "", onDataChanged)
                            } else null
                        }
                        6 -> TopicInsertItem(it, listView.from ?: "", onDataChanged)
                        // A poll shows as a normal card; its theme opens the poll's detail.
                        4 -> NormalFeedItem(it, listView.from ?: "", onDataChanged, listView.mViewModel)
                        // A question shows only in the hot-discussion list, as a normal card.
                        2 -> if (listView.from == AppResources.getStringById(R.string.tab_home_item_hot_discussion))
                            NormalFeedItem(it, listView.from ?: "", onDataChanged, listView.mViewModel) else null

                        7 -> {
                            NormalFeedItem(it, listView.from ?: "", onDataChanged, listView.mViewModel)
                        }

                        else -> null
                    }
                    // 过滤重复数据
                    if (item != null && !selectedFeedIds.contains(item.idHash)) {
                        selectedFeedIds.add(item.idHash)
                        item.feedHandler = listView
                        newModels.add(item)
                        // Only answer rows are kept in presenter.items, which release walks.
                        if (item is AnswerFeedItem) {
                            this.items.add(item)
                        }
                    }
                }
            }
            // Keeps rows that are BaseFeedItem or EventSubscriberAdapter, in the order they came.
            val newList = ArrayList<BaseItemModel>().apply {
                newModels.indices.forEach {
                    val item = newModels[it]
                    when (item) {
                        is BaseFeedItem -> add(newModels[it])
                        is EventSubscriberAdapter -> add(newModels[it])
                        else -> {}
                    }
                }
            }
            // remain == 1 marks more pages; hasPending is what setDataInner reads to switch
            // load-more.
            val remain = list?.remain == 1
            if (adapter.hasPending != remain) {
                adapter.hasPending = remain
            }
            val dataList = adapter.buffered
            if (isRefresh) {
                adapter.hasPending = adapter.hasPending
                dataList.clear()
                dataList.addAll(newList)
                // Rows from keyedItems come first, then either the data or, when the page is empty
                // and a pendingItem exists, that single empty-state row.
                val allModels = ArrayList<BaseItemModel>()
                allModels.addAll(adapter.keyedItems.values())
                val emptyModel = adapter.pendingItem
                if (dataList.isEmpty() && emptyModel != null) {
                    allModels.add(emptyModel)
                } else {
                    allModels.addAll(dataList)
                }
                // The new rows leave the footer out, so its id goes too: load-more then appends at
                // the end, and the list's end adds the footer again.
                adapter.itemsById.map.clear()
                adapter.itemsById.keys.clear()
                adapter.setItems(allModels)
            } else {
                adapter.notifyItemRangeChanged(dataList.size - 1, 1)
                val footerSection = adapter.itemsById
                val footerKeys = footerSection.keys
                // The footer is the model under the first key of itemsById; without one, the page
                // is appended at the end.
                val footerModel = if (footerKeys.size != 0) footerSection.map[footerKeys[0]] else null
                if (footerModel == null) {
                    val start = adapter.items.size
                    adapter.items.addAll(newList)
                    adapter.notifyItemRangeInserted(start, newList.size)
                } else {
                    // New rows go just before the footer: with rows [h, a, b, footer] and two new
                    // rows, they land at 3 and the footer moves to 5.
                    val index = adapter.items.indexOf(footerModel)
                    if (index != -1) {
                        adapter.items.addAll(index, newList)
                        adapter.notifyItemRangeInserted(index, newList.size)
                    }
                }
                // The buffered list gets the page in both cases, after the shown rows change.
                dataList.addAll(newList)
                adapter.updateFooter()
            }
            removeDeletedModels()
        }

        setDataInner(isRefresh)
    }

    /**
     * Switches only the layout's load-more; the enableLoadMore flag the scroll listener reads is
     * left as it was.
     */
    fun setLoadingState(loading: Boolean) {
        smartRefreshLayout?.setEnableLoadMore(loading)
    }

    /**
     * Clearing loadingMore lets the scroll listener fire onLoadMore again.
     */
    fun finishLoadMore(success: Boolean) {
        loadingMore = false
        if (success) {
            smartRefreshLayout?.finishLoadMore(true)
        } else {
            smartRefreshLayout?.finishLoadMore(false)
        }
    }

    /**
     * The exposure observer is registered before the adapter is attached to the list; mCardHelper
     * then gets the list, a scroll listener and an ActionRunnable posted to the list's message
     * queue.
     */
    fun setAdapter(adapter: AnswerItemAdapter) {
        list?.apply {
            adapter.registerAdapterDataObserver(ExposureObserver(this))
        }
        list?.adapter = adapter
        val recyclerView = list
        mCardHelper.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(CardScrollListener(mCardHelper))
        mCardHelper.recyclerView?.post(ActionRunnable(16, mCardHelper))
    }

    /**
     * Unlike setLoadingState, keeps the layout and the scroll listener's flag in step.
     */
    fun setEnableLoadMore(enable: Boolean) {
        smartRefreshLayout?.setEnableLoadMore(enable)
        enableLoadMore = enable
    }

    fun setEnableRefresh(enable: Boolean) {
        smartRefreshLayout?.setEnableRefresh(enable)
    }

    /**
     * Stored on the presenter as footerText; nothing happens when no presenter exists yet.
     */
    fun setTextNothing(txt: String) {
        mPresenter?.apply {
            this.footerText = txt
        }
    }

    /**
     * Ends the refresh animation; the flag is passed on to finishRefresh as its success value.
     */
    fun setRefreshingState(refresh: Boolean) {
        smartRefreshLayout?.finishRefresh(refresh)
    }
}
