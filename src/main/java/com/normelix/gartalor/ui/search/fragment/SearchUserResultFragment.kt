/*
 * Lists users found by a search and keeps their relationship state current. onLoad gets the
 * ViewModel and keyword, registers for global events under "lua", and attaches observers for
 * search and follow results. initViews builds the list with its adapter, UserTabEventHandler and
 * UserScrollListener. Each resume calls loadUserList, which launches SearchResultPageCoroutine on
 * the IO dispatcher unless a request is pending. updateFollowList events are passed to the adapter
 * by remote id.
 */
package com.normelix.gartalor.ui.search.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.daily.ActivityEventObserver
import app.search.UserScrollListener
import app.search.UserTabEventHandler
import app.search.async.SearchResultPageCoroutine
import app.search.async.SearchResultFragmentViewModel
import app.search.ui2.SearchUserResultAdapter
import app.topic.LiveDataObserver
import com.normelix.gartalor.R
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives global events through GlobalEventManager.EventListener and applies follow changes to the listed
 * users.
 */
class SearchUserResultFragment : BaseTabOptionFragment(), GlobalEventManager.EventListener {
    var searchKeyword: String? = null
    /**
     * Set by loadUserList to drop overlapping loads; nothing in this class clears it.
     */
    var requesting = false
    var hasMoreFlag = false
    var	scrollDistance = 0
    var listCover: View? = null
    lateinit var listView: RecyclerView
    lateinit var noDataView: View
    lateinit var viewModel: SearchResultFragmentViewModel
    lateinit var adapter: SearchUserResultAdapter

    override fun getLayout(): Int = R.layout.fragment_search_user_result

    override fun onLoad() {
        viewModel = ViewModelProvider(this).get(SearchResultFragmentViewModel::class.java)
        searchKeyword = arguments?.getString("search_key_word")
        // Paired with the unregister in onDestroy under the same "lua" name.
        GlobalEventManager.getInstance().register(this,"lua")
        // Observed once per view: a resume observing again would get the last page again.
        viewModel.searchResult.observe(viewLifecycleOwner, LiveDataObserver(1, this) )
        // viewLifecycleOwner throws unless the fragment has a view, so onLoad must run once the
        // view exists. The follow observer lives as long as that view.
        viewModel.followResult.observe(viewLifecycleOwner, ActivityEventObserver(2, this))
    }

    override fun initViews(ownerView: View?) {
        ownerView?.apply {
            listCover = findViewById(R.id.list_cover)
            noDataView = findViewById(R.id.ll_no_data_view)
            listView = findViewById(R.id.rc_list_view)
            listView.layoutManager = LinearLayoutManager(this@SearchUserResultFragment.context)
            // Created once per initViews call and handed to the adapter along with this fragment.
            val mClickListener = UserTabEventHandler(this@SearchUserResultFragment)
            adapter =
                SearchUserResultAdapter(
                    this@SearchUserResultFragment,
                    mClickListener
                )
            listView.adapter = adapter
            listView.addOnScrollListener(
                UserScrollListener(
                    this@SearchUserResultFragment
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalEventManager.getInstance().unregister(this, "lua")
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // Each resume repeats the search, subject to the requesting guard.
        searchKeyword?.let { loadUserList(it) }
    }

    fun loadUserList(keyword: String) {
        if (requesting) return
        requesting = true
        SearchResultPageCoroutine(viewModel, keyword).also {
            // The coroutine object is itself the launch block. In viewModelScope it runs on IO and
            // is cancelled when the ViewModel is cleared.
            viewModel.viewModelScope.launch(Dispatchers.IO, block = it)
        }
    }
    /**
     * showList and showNoData swap the two views, so only one of the list and the empty state is
     * visible.
     */
    fun showList() {
        noDataView.visibility = View.GONE
        listView.visibility = View.VISIBLE
    }

    fun showNoData() {
        noDataView.visibility = View.VISIBLE
        listView.visibility = View.GONE
    }

    override fun onGlobalEventReceived(event: GlobalEventManager.Event) {
        val params = event.params
        // Only updateFollowList events that carry params are handled; all others are ignored.
        if ("updateFollowList" == event.name && params != null) {
            // The safe casts turn a missing or non-String value into null. So remoteId "42" with
            // relationship "1" reaches updateRelation("42", "1"), while a numeric remoteId is
            // skipped.
            val relationship = params["relationship"] as? String
            val remoteId = params["remoteId"] as? String
            if (remoteId != null && relationship != null) {
                adapter.updateRelation(remoteId, relationship)
            }
        }
    }
}
