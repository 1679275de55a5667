/*
 * Builds a topic search page: onCreateView inflates the layout, finds its views and wires their
 * listeners, handing each one this fragment. onViewCreated then gets the view model and posts a
 * deferred task on the header. updateStateView drives the header state and the no-result text,
 * chosen topics leave through topicSelectedListener, and refreshSearchResult runs a kept keyword
 * again.
 */
package com.normelix.gartalor.local.topic

import app.topic.ClickHandler
import app.topic.SearchNetworkErrorHandler
import app.topic.SearchTextWatcher
import app.topic.TopicListViewModel
import app.topic.TopicSearchAdapter
import app.topic.TopicSearchResultHandler
import app.callbacks.DeferredTask
import app.feed.drag.SendButtonClickListener
import app.dispatch4.SwitchingCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.growingio.android.sdk.instrumentation.Instrumented
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.TopicInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout

@Instrumented
class TopicSearchResultFragment : Fragment() {
    /**
     * Assigned only in onViewCreated, so refreshSearchResult must not be called before that.
     */
    lateinit var viewModel: TopicListViewModel

    var recyclerView: RecyclerView? = null
    var refreshLayout: SmartRefreshLayout? = null
    var resultDescView: TextView? = null
    var headerView: TopicSearchHeaderView? = null

    /**
     * Created with the fragment, before any view exists; onCreateView attaches it to the list.
     */
    val adapter = TopicSearchAdapter(this)
    var loadMoreEnabled = true

    val topicList = ArrayList<TopicInfo>()

    companion object {
        const val DEFAULT_STATE = 0
    }
    /**
     * Read once in onCreateView, so it must be set before the view is created; later changes do
     * not recolor an existing view.
     */
    var backgroundColor: Int = 0
    /**
     * Read when a list item is clicked, so it may be assigned after the view exists.
     */
    var topicSelectedListener: ((TopicInfo) -> Unit)? = null

    var source: String = ""
    var searchKeyword: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_topic_search_result, container, false)

        // Set background color
        rootView.findViewById<ConstraintLayout>(R.id.root)?.setBackgroundColor(backgroundColor)

        headerView = rootView.findViewById(R.id.search_view)
        refreshLayout = rootView.findViewById(R.id.search_smart_refresh_layout)
        recyclerView = rootView.findViewById(R.id.search_list)
        resultDescView = rootView.findViewById(R.id.result_desc)

        // Runs after the lookups so both views exist; with hasResult true the result text starts
        // hidden.
        updateStateView("none", true)

        headerView?.let { header ->
            header.setAddNewTopicListener(ClickHandler(1, this))

            headerView?.inputView?.let {
                it.setOnClickListener(DispatchingClickListener(29, this))
            }

            headerView?.deleteInputView?.setOnClickListener(SendButtonClickListener(8, this))
            headerView?.inputView?.let {
                it.addTextChangedListener(SearchTextWatcher(this))
            }
        }

        recyclerView?.layoutManager = LinearLayoutManager(context)
        // Null items from the adapter are dropped before they reach topicSelectedListener.
        adapter.itemClickListener = { it ->
            it?.let { topic -> topicSelectedListener?.invoke(topic) }
        }
        recyclerView?.adapter = adapter

        refreshLayout?.setOnLoadMoreListener(SwitchingCallback(10, this))
        source = arguments?.getString("source") ?: ""
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the fragment gets the same view model across configuration
        // changes.
        val mViewModel = ViewModelProvider(this).get(TopicListViewModel::class.java)
        viewModel = mViewModel

        // Posted to the header's queue, so it runs after this method returns and after viewModel
        // is set.
        headerView?.post(DeferredTask(9, this))
    }

    fun updateStateView(state: String, hasResult: Boolean) {
        headerView?.setState(state)
        // Example: state "no_match_content" with hasResult false shows the text; the same state
        // with results, or any other state, hides it.
        resultDescView?.visibility = if (state == "no_match_content" && !hasResult) View.VISIBLE else View.GONE
    }

    /**
     * Run when the topic dialog shows this page again: the header takes the keyboard, and a kept
     * keyword is searched again from its first page.
     */
    fun refreshSearchResult() {
        headerView?.showKeyboard()
        if (searchKeyword.isNotEmpty()) {
            viewModel.searchIndex = 0
            viewModel.searchTopics(searchKeyword, SearchNetworkErrorHandler(this), TopicSearchResultHandler(this, searchKeyword))
        }
    }
}
