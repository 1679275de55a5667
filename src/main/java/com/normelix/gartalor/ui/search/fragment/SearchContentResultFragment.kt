/*
 * Shows search results for a keyword and/or a topic id in a feed list, with an optional header
 * entry above the items. onLoad obtains the view model and reads both arguments. initViews wires
 * the list, the no-data view and a hidden 58dp header. onFragmentResume fetches the header data,
 * installs keyword highlighting and starts loading content with refresh, loaded and load-more
 * handlers. viewModel and listView are lateinit, so onLoad and initViews must have run before
 * onFragmentResume uses them.
 */
package com.normelix.gartalor.ui.search.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.normelix.gartalor.R
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import com.normelix.gartalor.local.feed.header.view.SexManualEntranceView
import com.normelix.gartalor.local.feed.header.view.SexManualEntranceViewData
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import app.dimen.UiUtils
import app.search.ContentListLoadedHandler
import app.search.ContentRefreshAction
import app.search.LoadMoreHandler
import app.search.ui.SearchViewModel

class SearchContentResultFragment : BaseTabOptionFragment() {

    lateinit var viewModel: SearchViewModel
    var keyWord: String? = null
    var topicId: String? = null
    lateinit var listView: FeedHeadFooterListView
    lateinit var noDataView: View
    private var manualEntranceView: SexManualEntranceView? = null

    override fun initViews(view: View?) {

        // With no view, nothing is set up and the lateinit views stay unassigned.
        if (view == null) {
            return
        }

        noDataView = view.findViewById(R.id.ll_no_data_view)
        listView = view.findViewById<FeedHeadFooterListView>(R.id.rc_list_view).apply {
            setEnableRefresh(false)
            setTextNothing(this@SearchContentResultFragment.resources.getString(R.string.str_end_list))
        }

        val manual = LayoutInflater.from(view.context)
            .inflate(R.layout.sex_manual_entrance_item, listView, false) as SexManualEntranceView

        manualEntranceView = manual
        // The header stays hidden until its data arrives in onFragmentResume.
        manualEntranceView?.visibility = View.GONE

        val dp58 = UiUtils.dpToPx(58)

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dp58
        )

        listView.addHeaderView(manualEntranceView!!, params)
    }

    override fun onDestroy() {
        super.onDestroy()
        listView.release()
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        if (keyWord != null) {
            // The keyword is copied into a val so the closures below keep a stable, non-null
            // value.
            val keyword = keyWord!!
            // An empty result hides the header; otherwise only the first item is bound.
            val onLoaded: (List<SexManualEntranceViewData>) -> Unit = { items ->
                if (items.isEmpty()) {
                    manualEntranceView?.visibility = View.GONE
                } else {
                    val data: SexManualEntranceViewData = items[0]
                    manualEntranceView?.visibility = View.VISIBLE
                    manualEntranceView?.bind(data, keyword, true)
                }
            }
            val params = mapOf("searchText" to keyword)
            // A null result and a failure are both passed to the no-op callback, which leaves the
            // header as it was.
            viewModel.launchApiWithCallbacks(
                block = { viewModel.fetchManualEntrance(params) },
                onSuccess = { result -> if (result != null) onLoaded(result) else OnFailCallback() },
                onFailure = { OnFailCallback() }
            )

            // Every later data change recolors the keyword in text items. This is skipped if the
            // list has no presenter.
            listView.mPresenter?.onDataChanged = KeywordHighlighter(keyword)
        }

        // With neither a keyword nor a topic id, no content loads and no load-more handler is
        // attached.
        if (keyWord.isNullOrEmpty() && topicId.isNullOrEmpty()) {
            return
        } else {
            // Null values become empty strings. For example, a null keyword and topic "t1" load
            // with ("", "t1").
            viewModel.loadContent(
                keyWord.orEmpty(),
                topicId.orEmpty(),
                ContentRefreshAction(this),
                ContentListLoadedHandler(this),
            )
        }

        listView.onLoadMore = LoadMoreHandler(this)
    }

    fun showNoData() {
        noDataView.visibility = View.VISIBLE
        listView.visibility = View.GONE
    }

    override fun onLoad() {
        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        keyWord = arguments?.getString("search_key_word")
        topicId = arguments?.getString("search_topic_id")
    }

    override fun getLayout(): Int {
        return R.layout.fragment_search_feed_result
    }
}
