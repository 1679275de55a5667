/*
 * Shows topic search results in a RecyclerView and keeps their follow state in step with app-wide
 * events. The ViewModel and keyword are set up in onLoad, and the list, adapter and
 * TopicScrollListener in initViews. Each resume re-attaches a SearchResultObserver and reloads the
 * first page. loadTopicList sends index, count and keyword through TopicListCoroutine, guarded by
 * the requesting flag. EventBus delivers TopicFollowChangeEvent on the main thread to patch
 * matching items.
 */
package com.normelix.gartalor.ui.search.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.TopicScrollListener
import app.search.async.NoopApiExceptionHandler
import app.search.async.TopicListCoroutine
import app.search.async.SearchResultFragmentViewModel
import app.search.ui2.SearchTopicResultAdapter
import app.ui.callback.SearchResultObserver
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.event.TopicFollowChangeEvent
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchTopicResultFragment : BaseTabOptionFragment() {
    var listCover: View? = null
    lateinit var listView: RecyclerView
    lateinit var noDataView: View
    lateinit var viewModel: SearchResultFragmentViewModel
    lateinit var adapter: SearchTopicResultAdapter

    var searchKeyword: String? = null
    /**
     * Set by loadTopicList to drop overlapping requests; it is never cleared in this class.
     */
    var requesting = false

    var hasMoreFlag = false

    var	scrollDistance = 0

    override fun getLayout(): Int = R.layout.fragment_search_topic_result

    override fun onLoad() {
        viewModel = ViewModelProvider(this).get(SearchResultFragmentViewModel::class.java)
        // Read from the arguments the parent passes; when it is absent, no load starts on resume.
        searchKeyword = arguments?.getString("search_key_word")
    }

    override fun initViews(ownerView: View?) {
        ownerView?.apply {
            listCover = findViewById(R.id.list_cover)
            noDataView = findViewById(R.id.ll_no_data_view)
            listView = findViewById(R.id.rc_list_view)
            listView.layoutManager = LinearLayoutManager(this@SearchTopicResultFragment.context)
            adapter = SearchTopicResultAdapter(this@SearchTopicResultFragment)
            listView.adapter = adapter
            listView.addOnScrollListener(
                TopicScrollListener(
                    this@SearchTopicResultFragment
                )
            )
        }
        // Registered here and unregistered in onDestroy, so follow events reach the fragment only
        // between the two.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Removing first keeps a single observer, even though every resume observes again.
        viewModel.searchResult.removeObservers(viewLifecycleOwner)
        viewModel.searchResult.observe(viewLifecycleOwner, SearchResultObserver(2, this) )
        // loadMore is left false, so each resume restarts from index 0.
        searchKeyword?.let { loadTopicList(it) }
    }

    fun loadTopicList(keyword: String, loadMore: Boolean = false) {
        // A call made while a request is pending is ignored, including load-more calls.
        if (requesting) return
        requesting = true
        // A fresh search resets the page index, while a load-more call keeps whatever index the
        // ViewModel holds for the map below.
        if (!loadMore)
        {
            viewModel.index = 0
        }

        TopicListCoroutine(
            mapOf(
                Pair("index", "${viewModel.index}"),
                Pair("count", "${viewModel.count}"),
                Pair("searchText", keyword),
            ),
            viewModel,
            null
        ).also {
            // Launched through the ViewModel with NoopApiExceptionHandler as the exception
            // handler.
            viewModel.launchApiWithCallbacks<Any?>(true, it, null, NoopApiExceptionHandler.INSTANCE)
        }
    }

    fun showNoData() {
        noDataView.visibility = View.VISIBLE
        listView.visibility = View.GONE
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicFollowChangeEvent(event: TopicFollowChangeEvent) {
        // Every item is cast to TopicInfo, and the loop doesn't stop at the first match. If items
        // 1 and 4 share the event's topicId, both get followStatus 1 for a true event, and the
        // list is refreshed once per match.
        val itemList = adapter.items
        (0 until itemList.size).forEach { index ->
            val item = itemList[index] as TopicInfo
            if (item.topicId == event.topicId) {
                item.followStatus = if (event.followStatus) {
                    1
                } else {
                    0
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
