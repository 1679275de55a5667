/*
 * Shows associate-word suggestions for a keyword in a vertical list. onCreate obtains the view
 * model and takes the starting keyword from the "search_key_word" argument. onCreateView builds
 * the list and its adapter. onViewCreated subscribes to the view model's associateList and then
 * searches the starting keyword. search records the keyword and has the view model load matches on
 * the IO dispatcher; results reach the screen only through that observer.
 */
package com.normelix.gartalor.ui.search.fragment

import app.search.ui2.SearchAssociateAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.growingio.android.sdk.instrumentation.Instrumented
import com.normelix.gartalor.R
import com.normelix.gartalor.local.feed.header.view.SexManualEntranceView
import kotlinx.coroutines.launch
import app.search.SearchAssociateClickHandler
import app.ui.callback.EventObserverDispatcher
import kotlinx.coroutines.Dispatchers
import viewmodel.SearchAssociateViewModel

@Instrumented
class SearchAssociateFragment : Fragment() {

    private var recyclerView: RecyclerView? = null
    var adapter: SearchAssociateAdapter? = null
    private var viewModel: SearchAssociateViewModel? = null
    var keyword: String? = ""

    /**
     * Before onCreate the view model is null, so the keyword is stored but nothing loads.
     */
    fun search(keyword: String) {
        this.keyword = keyword
        viewModel?.let { model ->
            model.viewModelScope.launch(Dispatchers.IO) {
                model.loadAssociateWords(keyword)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(SearchAssociateViewModel::class.java)
        // This overwrites the "" default: keyword becomes null when the argument is absent, and
        // onViewCreated then skips the first search.
        keyword = arguments?.getString("search_key_word")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val associateLayout = inflater.inflate(R.layout.fragment_search_associate, container, false)
        recyclerView = associateLayout.findViewById(R.id.rc_list_view)

        val sexManualRoot: SexManualEntranceView =
            associateLayout.findViewById(R.id.sex_manual_root)

        recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = SearchAssociateAdapter(this, SearchAssociateClickHandler(this))
        recyclerView?.adapter = adapter
        return associateLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle, so delivery stops once the view is
        // destroyed and is set up again for each new view.
        viewModel?.associateList?.observe(viewLifecycleOwner, EventObserverDispatcher(3, this))
        keyword?.let { search(it) }
    }
}
