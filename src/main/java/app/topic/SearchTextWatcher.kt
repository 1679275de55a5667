/*
 * Drives topic search from the input box, and only onTextChanged does any work. Empty text resets
 * the screen, and text over 15 characters is cut back. Any other new keyword starts a search
 * through the view model, with TopicSearchResultHandler and SearchNetworkErrorHandler as the
 * callbacks.
 */
package app.topic

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.normelix.gartalor.local.topic.TopicSearchResultFragment
import app.toast.ToastShower

class SearchTextWatcher(private val fragment: TopicSearchResultFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        s?.length
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val keyword = s.toString()
        if (TextUtils.isEmpty(keyword)) {
            fragment.updateStateView("none", true)
            // Clearing the stored keyword means that typing the same word again counts as new and
            // searches again.
            fragment.searchKeyword = ""
            fragment.refreshLayout?.visibility = View.GONE
            fragment.headerView?.deleteInputView?.visibility = View.GONE
            fragment.viewModel.searchIndex = 0
            return
        }
        if (keyword.length > 15) {
            ToastShower.showSafely("话题最多支持15个字")
            // setText fires onTextChanged again with the 15-character text, and that second call
            // does the search. Pasting 20 characters gives one toast and one search on the first
            // 15.
            val substring = keyword.substring(0, 15)
            fragment.headerView?.inputView?.setText(substring)
            fragment.headerView?.inputView?.setSelection(substring.length)
            return
        }
        fragment.headerView?.deleteInputView?.visibility = View.VISIBLE
        fragment.refreshLayout?.visibility = View.VISIBLE
        if (fragment.searchKeyword != keyword) {
            fragment.updateStateView("has_match_content", true)
            fragment.searchKeyword = keyword
            fragment.recyclerView?.scrollToPosition(0)
            val onSuccess = TopicSearchResultHandler(fragment, keyword)
            val onError = SearchNetworkErrorHandler(fragment)
            fragment.viewModel.searchTopics(keyword, onError, onSuccess)
        }
    }
}
