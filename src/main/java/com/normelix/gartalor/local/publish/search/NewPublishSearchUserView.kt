/*
 * Shows mention search results under a publish editor, backed by a UserSearchViewModel taken from
 * the hosting context. A refresh search stores the key and resets the view model's paging.
 * Load-more asks for the same stored key again while remain is above zero. SearchResultCallback
 * and SearchFailureCallback handle the outcomes: they switch between the list and the empty view
 * and clear the loading flag. The listener properties let the host react when the list is reset or
 * closed.
 */
package com.normelix.gartalor.local.publish.search

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.mention2.ClearStateAction
import app.mention2.DelegatingAction
import app.mention2.MentionSpanHandler
import app.mention2.ProfileLookupHandler
import app.mention2.PublishUserAdapter
import app.mention2.SearchUserClickListener
import app.mention2.UserSearchViewModel
import com.galravan.photonim.imbase.session.SwitchClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.search.bean.Profile
import com.normelix.gartalor.view.AtSearchUserView
import com.normelix.gartalor.view.recycler.LoadMoreRecyclerView

class NewPublishSearchUserView(
    context: Context,
    attrs: AttributeSet?
) : AtSearchUserView(context, attrs) {

    companion object {
        /**
         * Zero serves three roles: the first page index, the reset value for remain, and the
         * scroll position used on reset.
         */
        const val INITIAL_OFFSET = 0
    }

    private var searchViewModel: UserSearchViewModel? = null
    var closeEditListener: (() -> Unit)? = null
    var updateEditListener: ((filterKey: String) -> Unit)? = null
    var showEditListener: (() -> Unit)? = null

    override fun bindSearch(
        currentEditComment: String,
        clearState: ClearStateAction,
        handler: MentionSpanHandler
    ) {
        val viewModel = searchViewModel
        // If onInitListeners has not yet set the view model, no search can run, so the caller's
        // state is cleared instead.
        if (viewModel == null) {
            clearState()
            return
        }
        viewModel.searchFirstPage(
            currentEditComment,
            DelegatingAction(clearState),
            ProfileLookupHandler(currentEditComment, clearState, handler)
        )
    }

    override fun resetSearch() {
        if (visibility == VISIBLE) {
            mSearchResult.scrollToPosition(INITIAL_OFFSET)
        }
        showEditListener?.invoke()
        super.resetSearch()
    }

    override fun setResultVisible(isResultVisible: Boolean) {
        // The argument only decides whether closeEditListener fires. If the view is visible, it is
        // hidden either way.
        if (visibility == GONE) {
            return
        }
        visibility = GONE
        adapter as PublishUserAdapter
        if (!isResultVisible) {
            closeEditListener?.invoke()
        }
    }

    fun setItemClickListener(listener: ((profile: Profile?) -> Unit)?) {
        (adapter as PublishUserAdapter).onItemClick = listener
    }

    override fun onInitViews() {
        adapter = PublishUserAdapter()
        // mSearchResult is assigned in onInitListeners, so this relies on that method having run
        // first.
        mSearchResult.adapter = adapter
        mSearchResult.clearAnimation()
        visibility = GONE
    }

    override fun onInitListeners() {
        inflate(context, R.layout.view_publish_search_user_new, this)
        mEmptyView = findViewById<TextView>(R.id.empty)
        // The context must be a ViewModelStoreOwner, such as an activity, or the cast throws.
        // Views with the same owner share this view model and its paging state.
        val searchViewModelTmp = ViewModelProvider(context as ViewModelStoreOwner)
            .get(UserSearchViewModel::class.java)
        searchViewModel = searchViewModelTmp
        mSearchResult = findViewById(R.id.recyclerView)
        mSearchResult.setOnLoadMoreListener(object : LoadMoreRecyclerView.OnLoadMoreListener {
            override fun loadMore() {
                if (searchViewModel?.remain!! > 0) {
                    // Load-more pages reuse the stored curSearchKey, not text typed since the last
                    // refresh.
                    search(curSearchKey, false)
                }
            }
        })
        setOnClickListener(SearchUserClickListener(0))
        findViewById<AppCompatImageView>(R.id.image_close).setOnClickListener(
            SwitchClickListener(23, this)
        )
        val mAtListContainer = findViewById<ConstraintLayout>(R.id.at_list_container)
    }

    override fun search(key: String, isRefresh: Boolean) {
        if (visibility == GONE) visibility = VISIBLE

        if (isRefresh) {
            curSearchKey = key
            // Paging state lives in the view model, so a refresh resets it there before the
            // request goes out.
            searchViewModel?.run { nextIndex = INITIAL_OFFSET }
            searchViewModel?.run { remain = INITIAL_OFFSET }
        }

        searchViewModel?.searchUsers(
            searchText = key,
            onEmpty = SearchFailureCallback(isRefresh, this),
            onSuccess = SearchResultCallback(isRefresh, this)
        )
    }

}
