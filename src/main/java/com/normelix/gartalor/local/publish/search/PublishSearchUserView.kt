/*
 * Shows a panel under the publish editor that switches between an emoji grid with an @ input row
 * and a paged user-search list backed by a UserSearchViewModel. onInitListeners inflates the
 * layout, wires the views, the load-more hook and emoji clicks, and onInitViews installs a
 * PublishUserAdapter on the result list. search resets paging on a new query, then either replaces
 * or appends the adapter items. resetSearch opens the user list and hides the emoji and input
 * rows, and setResultVisible(false) reverses that. Emoji taps go out through updateEditListener as
 * bracketed text, and user taps go out through the adapter's onItemClick.
 */
package com.normelix.gartalor.local.publish.search

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.activity.EmojiManager
import app.click.SelectableClickListener
import app.mention2.ClearStateAction
import app.mention2.DelegatingActionB
import app.mention2.MentionSpanHandler
import app.mention2.ProfileLookupSilentHandler
import app.mention2.PublishUserAdapter
import app.mention2.UserSearchViewModel
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.search.bean.Profile
import com.normelix.gartalor.view.AtSearchUserView

open class PublishSearchUserView(context: Context, attrs: AttributeSet?) : AtSearchUserView(context, attrs) {

    /**
     * When null, search does nothing and bindSearch falls back to clearing the input.
     */
    private var viewModel: UserSearchViewModel? = null
    private lateinit var atList: ConstraintLayout
    private lateinit var atInputFl: RelativeLayout
    private lateinit var atInputTxt: TextView
    lateinit var searchContentCount: TextView
    /**
     * True after resetSearch and false after setResultVisible(false).
     */
    private var atListVisible = false
    /**
     * Receives text to insert into the editor, such as an emoji name wrapped in square brackets.
     */
    var updateEditListener: ((String) -> Unit)? = null

    override fun onInitViews() {
        adapter = PublishUserAdapter()
        mSearchResult.let {
            it.adapter = adapter
            it.clearAnimation()
        }

        // The panel stays hidden until setResultVisible(true) shows it.
        visibility = View.GONE
    }

    override fun onInitListeners() {
        inflate(context, R.layout.view_publish_search_user, this)
        mEmptyView = findViewById(R.id.empty)
        // Scoped to the hosting context, so the context must be a ViewModelStoreOwner or this cast
        // throws; views under the same owner share one instance.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(UserSearchViewModel::class.java)
        setBackgroundColor(Color.WHITE)
        mSearchResult = findViewById(R.id.recyclerView)

        // More pages load only while the view model reports remaining results, and a new search
        // resets remain to 0 until searchUsers updates it.
        mSearchResult.setOnLoadMoreListener {
            // remaining count is expected to be set once a search has run
            if (viewModel?.remain!! > 0) {
                search(curSearchKey, false)
            }
        }
        setOnClickListener(SelectableClickListener(2))
        emojiListView = findViewById(R.id.emoji_list)
        emojiListView?.updateData( EmojiManager.emojis)
        // An emoji whose text is "smile" is sent as "[smile]", while null or empty text is
        // dropped.
        emojiListView.itemClickListener = {
            if (!it?.text.isNullOrEmpty()) {
                val str = "[${it?.text}]"
                updateEditListener?.invoke(str)
            }
        }
        atInputFl = findViewById(R.id.at_input_fl)
        atInputTxt = findViewById(R.id.at_input_txt)
        searchContentCount = findViewById(R.id.search_content_count)
        atInputTxt.setOnClickListener(ViewClickDispatcher(28, this))
        atList = findViewById(R.id.at_list_container)
        // The @ list starts hidden, and resetSearch is what opens it.
        atList.visibility = View.GONE
    }

    override fun search(key: String, isNewSearch: Boolean) {
        // A new search stores the key for later load-more calls and restarts paging from index 0.
        if (isNewSearch) {
            curSearchKey = key
            viewModel?.nextIndex = 0
            viewModel?.remain = 0
        }

        viewModel?.searchUsers(key,
            onEmpty = {
                if (isNewSearch) {
                    // Only a first page swaps in the empty view, so an empty later page keeps the
                    // rows already shown.
                    mSearchResult.visibility = View.GONE
                    mEmptyView?.visibility = View.VISIBLE
                }
                mSearchResult.isLoading = false
            },
            onSuccess = {
                it.lists.isNullOrEmpty().let { empty ->
                    if (empty) {
                        // An empty later page leaves the current list and its visibility as they
                        // are.
                        if (isNewSearch) {
                            mSearchResult.visibility = View.GONE
                            mEmptyView?.visibility = View.VISIBLE
                        }
                    } else {
                        // The first page replaces the adapter contents, and each later page is
                        // appended after them.
                        if (isNewSearch) {
                            mSearchResult.visibility = View.VISIBLE
                            mEmptyView?.visibility = View.GONE
                            (adapter as PublishUserAdapter).setItems(it)
                        } else {
                            (adapter as PublishUserAdapter).appendItems(it)
                        }
                    }
                }
                mSearchResult.isLoading = false
            })
    }

    override fun resetSearch() {
        atList.visibility = View.VISIBLE
        emojiListView?.visibility = View.GONE
        atInputFl.visibility = View.GONE
        // Jumps back to the first row so a fresh query starts at the top.
        mSearchResult.scrollToPosition(DEFAULT_INDEX)
        atListVisible = true
        super.resetSearch()
    }

    override fun setResultVisible(isVisible: Boolean) {
        if (isVisible) {
            // While the @ list is open, the emoji and input rows stay hidden; otherwise they are
            // shown along with the panel.
            if (atList.visibility == View.VISIBLE) {
                emojiListView?.visibility = View.GONE
                atInputFl.visibility = View.GONE
            } else {
                emojiListView?.visibility = View.VISIBLE
                atInputFl.visibility = View.VISIBLE
            }

            visibility = View.VISIBLE
        } else {
            // Hiding results collapses the @ list and restores the emoji grid and input row, but
            // leaves the panel's own visibility unchanged.
            atListVisible = false
            atList.visibility = View.GONE
            emojiListView?.visibility = View.VISIBLE
            atInputFl.visibility = View.VISIBLE
        }
        adapter as PublishUserAdapter
    }

    /**
     * Passing null clears the adapter's item-click handler.
     */
    fun setItemClickListener(clickListener: ((profile: Profile?) -> Unit)?) {
        (adapter as PublishUserAdapter).onItemClick = clickListener
    }

    override fun bindSearch(
        content: String,
        clearInput: ClearStateAction,
        handler: MentionSpanHandler
    ) {
        // If viewModel is null, or searchFirstPage returns null, the Elvis branch clears the input
        // instead.
        viewModel?.searchFirstPage(
                content,
            DelegatingActionB(clearInput), ProfileLookupSilentHandler(content, clearInput, handler)
        ) ?: run {
            clearInput()
        }
    }

    companion object {
        /**
         * First adapter position, used by resetSearch to scroll back to the top.
         */
        const val DEFAULT_INDEX = 0
    }

}
